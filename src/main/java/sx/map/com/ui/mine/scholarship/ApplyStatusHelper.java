package sx.map.com.ui.mine.scholarship;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Turns the server's approveStatus of a scholarship application into the status the screens
 * show: 0 pending, 1 declared, 2 failed, 3 rejected, 4 revoked, 5 under review, 6 approved.
 */
public class ApplyStatusHelper {

    public static final int PENDING = 0;
    public static final int DECLARED = 1;
    public static final int FAILED = 2;
    public static final int REJECTED = 3;
    public static final int REVOKED = 4;
    public static final int REVIEWING = 5;
    public static final int APPROVED = 6;
    /** A code the screens don't know; their switches leave the view as it was. */
    public static final int UNKNOWN = -1;

    @IntDef({PENDING, DECLARED, FAILED, REJECTED, REVOKED, REVIEWING, APPROVED, UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApplyStatus {
    }

    @ApplyStatus
    public static int getStatus(int approveStatus) {
        return approveStatus >= PENDING && approveStatus <= APPROVED ? approveStatus : UNKNOWN;
    }
}
