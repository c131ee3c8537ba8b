package sx.map.com.callback;

/**
 * Tells a screen that a load it started has ended. Callers name the hook
 * differently (onFinish, onLoadFinish, onLoadFinished, onDone, onComplete,
 * onLoaded); each passes on to the next, so the one a screen overrides runs
 * whichever name the loader calls.
 */
public abstract class LoadCallback {

    public void onFinish() {
        onLoadFinish();
    }

    public void onLoadFinish() {
        onLoadFinished();
    }

    public void onLoadFinished() {
        onDone();
    }

    public void onDone() {
        onComplete();
    }

    public void onComplete() {
        onLoaded();
    }

    public void onLoaded() {
    }
}
