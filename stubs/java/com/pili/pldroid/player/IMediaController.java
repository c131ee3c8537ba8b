/* Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player) com.pili.pldroid.player.IMediaController: only what the project calls; a player that reports progress, no decoding. */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    interface MediaPlayerControl {
        void start();
        void pause();
        long getDuration();
        long getCurrentPosition();
        void seekTo(long pos);
        boolean isPlaying();
        int getBufferPercentage();
        boolean canPause();
        boolean canSeekBackward();
        boolean canSeekForward();
    }
    void setMediaPlayer(MediaPlayerControl player);
    void show();
    void show(int timeout);
    void hide();
    boolean isShowing();
    void setEnabled(boolean enabled);
    void setAnchorView(View view);
}
