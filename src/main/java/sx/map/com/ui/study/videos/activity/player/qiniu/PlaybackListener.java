package sx.map.com.ui.study.videos.activity.player.qiniu;

import sx.map.com.view.SxMediaPlayer;

/**
 * The qiniu players' name for the player's events: buffering progress arrives as onProgress and
 * the end of the video as onPlaybackEnded / onPlayCompletion / onPlayCompleted (the screens
 * implement one of them).
 */
public interface PlaybackListener extends SxMediaPlayer.PlaybackListener {

    @Override
    default void onBufferingUpdate(int percent) {
        onProgress(percent);
    }

    @Override
    default void onCompletion() {
        onPlaybackEnded();
        onPlayCompletion();
        onPlayCompleted();
    }

    default void onProgress(int percent) {
    }

    default void onPlaybackEnded() {
    }

    default void onPlayCompletion() {
    }

    default void onPlayCompleted() {
    }

    default void onSeekTo(int currentPosition, int duration) {
    }
}
