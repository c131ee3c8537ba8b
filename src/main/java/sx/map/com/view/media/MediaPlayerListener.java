/*
 * Receives player state changes, playback completion, errors and info events from an IMediaPlayer.
 */
package sx.map.com.view.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface MediaPlayerListener {

    void onStateChanged(int stateId);

    void onCompletion();

    void onError(int framework_err, int impl_err);

    void onInfo(IMediaPlayer mp, int arg1, int arg2);
}
