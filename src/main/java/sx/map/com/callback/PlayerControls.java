/*
 * Declares the commands a player implementation must accept, together with three int state values.
 */
package sx.map.com.callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PlayerControls {
    /**
     * States are 0 for stopped, 1 for playing and 2 for paused; as interface constants they are
     * shared directly by implementers and callers.
     */
    int STATE_STOPPED = 0;//未播放
    int STATE_PLAYING = 1;//正在播放
    int STATE_PAUSED = 2;//暂停播放

    /**
     * Source retention means this annotation is dropped at compile time and gives no runtime
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerStateDef {
    }

    /**
     * 开始播放
     */
    void play();
    /**
     * 停止播放
     */
    void stop();

    /**
     * 设置是否静音
     */
    void setMuted(boolean muted);

    /**
     * 暂停
     */
    void pause();

    /**
     * 继续播放
     */
    void resume();
    /**
     * 下一个
     */
    void next();
    /**
     * 重播
     */
    void replay();
    /**
     * 上一个
     */
    void previous();

    /**
     * 快进
     */
    void forward();
    /**
     * 快退
     */
    void rewind();
    /**
     * 调节播放速度
     */
    void setSpeed(double speed);
    /**
     * 重置
     */
    void reset();
    /**
     * 设置全屏
     */
    void setFullScreen(boolean isFull);
    /**
     * 资源释放
     */
    void release();
    /**
     * 拖动播放位置
     */
    void seekTo(int msec);

}
