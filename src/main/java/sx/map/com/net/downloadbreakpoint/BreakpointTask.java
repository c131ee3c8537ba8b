/*
 * Pairs a list position with the BreakpointDownloadThread that downloads the item there. It is a
 * plain mutable holder whose setters let both values be replaced after construction.
 */
package sx.map.com.net.downloadbreakpoint;

/*
 * Function  断点任务的线程
 */

public class BreakpointTask {

    /**
     * Index of the course in the displayed list.
     */
    private int position;
    private BreakpointDownloadThread breakpointDownloadThread;

    public BreakpointTask(int position, BreakpointDownloadThread breakpointDownloadThread) {
        this.position = position;
        this.breakpointDownloadThread = breakpointDownloadThread;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BreakpointDownloadThread getBreakpointDownloadThread() {
        return breakpointDownloadThread;
    }

    public void setBreakpointDownloadThread(BreakpointDownloadThread breakpointDownloadThread) {
        this.breakpointDownloadThread = breakpointDownloadThread;
    }
}
