/*
 * Handles the report dialog's two actions for the given detail screen by reading and writing its
 * fields; its dynamic must be loaded first, as both actions dereference it.
 */
package sx.map.com.ui.community.activity;

import sx.map.com.ui.community.fragment.CommunityReportDialog;

class CommunityMoreActionListener implements CommunityReportDialog.ReportActionListener {
    final CommunityDetailActivity host;

    CommunityMoreActionListener(CommunityDetailActivity activity) {
        this.host = activity;
    }

    @Override
    public void onComplaint() {
        // Built on the first complaint and reused afterwards, so it keeps the ids it was first
        // given.
        if (host.moreFragment == null) {
            host.moreFragment = CommunityReportDialog.newInstance(true, host.dynamicId, host.dynamic.getMemberId());
        }
        host.moreFragment.show(host.getSupportFragmentManager(), "complaint");
    }

    @Override
    public void onUnfollow() {
        if ("0".equals(host.dynamic.getFollowState())) {
            //关注
            host.followMember(host.mContext, "1", host.dynamic);
        } else {
            //取消关注
            host.followMember(host.mContext, "2", host.dynamic);
        }
    }
}
