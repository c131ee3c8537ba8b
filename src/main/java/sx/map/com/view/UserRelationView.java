/*
 * Badge that shows how another user relates to the signed-in user: a label on a coloured gradient,
 * plus a tag icon for teachers. setRelation hides the badge entirely when the peer is the
 * signed-in user, as read through UserSession. Otherwise it picks the background and text for the
 * RelationType value. defaultRelation gives RELATION_JUNIOR_SISTER for any pair of ids.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sx.map.com.R;
import map.com.utils.UserSession;

public class UserRelationView extends LinearLayout {
    public static final int RELATION_TEACHER = 0;
    public static final int RELATION_SENIOR_BROTHER = 1;
    public static final int RELATION_JUNIOR_BROTHER = 2;
    public static final int RELATION_SENIOR_SISTER = 3;
    public static final int RELATION_JUNIOR_SISTER = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {RELATION_TEACHER, RELATION_SENIOR_BROTHER, RELATION_JUNIOR_BROTHER,
            RELATION_SENIOR_SISTER, RELATION_JUNIOR_SISTER})
    public @interface RelationType {
    }

    private TextView relationText;
    private ImageView teacherTag;

    /**
     * Neither id is read; every call returns the same constant.
     */
    public static int defaultRelation(String userId, String peerId) {
        return RELATION_JUNIOR_SISTER;
    }

    public UserRelationView(Context context) {
        this(context, null);
    }

    public UserRelationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserRelationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Both child views come from the inflated layout. setRelation uses both, so that layout must
     * contain both ids.
     */
    private void initViews(Context context) {
        View root = View.inflate(context, R.layout.layout_user_relation_view, this);
        teacherTag = root.findViewById(R.id.teacher_tag_iv);
        relationText = root.findViewById(R.id.relation_tv);
    }

    public void setRelation(@RelationType int relation, String peerId) {
        // myId.equals(peerId) is false for a null peerId, so a null peer shows the badge.
        String myId = UserSession.getUserId(getContext());
        //不显示自己的关系
        if (myId.equals(peerId)) {
            setVisibility(GONE);
            return;
        }
        // Visibility is restored here because an earlier call may have hidden the badge for the
        // user's own id.
        setVisibility(VISIBLE);
        int backgroundRes = 0;
        String relationString = "";
        // The teacher case shows teacherTag and every other known case hides it. An unknown value leaves teacherTag as it was, passes
        // resource 0 (which clears the background) and empties the text.
        switch (relation) {
            default:
                break;
            case RELATION_TEACHER:
                teacherTag.setVisibility(VISIBLE);
                backgroundRes = R.drawable.bg_relation_gradient_gray;
                relationString = "老师";
                break;
            case RELATION_SENIOR_BROTHER:
                teacherTag.setVisibility(GONE);
                backgroundRes = R.drawable.bg_relation_gradient_blue;
                relationString = "学长";
                break;
            case RELATION_JUNIOR_BROTHER:
                teacherTag.setVisibility(GONE);
                backgroundRes = R.drawable.bg_relation_gradient_green;
                relationString = "学弟";
                break;
            case RELATION_SENIOR_SISTER:
                teacherTag.setVisibility(GONE);
                backgroundRes = R.drawable.bg_relation_gradient_purple;
                relationString = "学姐";
                break;
            case RELATION_JUNIOR_SISTER:
                teacherTag.setVisibility(GONE);
                backgroundRes = R.drawable.bg_relation_gradient_red;
                relationString = "学妹";
                break;
        }
        // Background and text are set on every call, so for any known relation a reused view never
        // keeps the previous relation's look.
        setBackgroundResource(backgroundRes);
        relationText.setText(relationString);
    }
}
