/*
 * A chat-screen action button that, when tapped, opens ChatHistoryActivity on an H5 page. The page
 * URL is built from the base URL, with the current user's id and token added as query parameters.
 * The button label is drawn in gray.
 */
package sx.map.com.thirdsdk.yiqu;

import android.graphics.Color;

import com.qiyukf.unicorn.api.customization.action.BaseAction;

import sx.map.com.app.App;
import sx.map.com.net.H5Url;
import map.com.utils.UserSession;

public class ChatHistoryAction extends BaseAction {

    public ChatHistoryAction(int index, String text) {
        super(index, text);
    }

    @Override
    public void onClick() {
        String url = H5Url.getH5BaseUrl(App.getInstance()) + "IMRecord?studentId=" + UserSession.getUserId(App.getInstance())
                + "&token=" + UserSession.getToken(App.getInstance());
        ChatHistoryActivity.start(getActivity(),url );
    }

    @Override
    public int getActionFontColor() {
        return Color.parseColor("#87868c");
    }

}
