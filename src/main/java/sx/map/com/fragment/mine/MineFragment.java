/*
 * Builds the mine tab: a header with the stored user name, signature and avatar, a set of menu
 * rows that open other screens, and a list of the member's professions fetched from the server.
 * initListener wires each row. Rows that need a chosen major first go through checkMajorEmpty,
 * which shows a prompt instead of navigating when initData found no stored major. initData sets
 * that flag, starts the profession request and hands the header view to the scroll view; the
 * response is parsed into professionList and drawn by renderProfessions. onResume rereads the
 * profile fields each time the tab comes back, and the phone row goes through a confirm dialog
 * and, from Android 6.0 on, a runtime permission check before dialing.
 */
package sx.map.com.fragment.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeSetActivity;
import sx.map.com.activity.main.MainActivity;
import sx.map.com.activity.mine.AddressChoseActivity;
import sx.map.com.activity.mine.EnterSchoolInforActivity;
import sx.map.com.activity.mine.ExaminationActivity;
import sx.map.com.activity.mine.LearnMaterialsActivity;
import sx.map.com.activity.mine.LearnRecordActivity;
import sx.map.com.activity.mine.MineActivity;
import sx.map.com.activity.mine.MyAgreementActivity;
import sx.map.com.activity.mine.MyCacheActivity;
import sx.map.com.activity.mine.MyCourse;
import sx.map.com.activity.mine.MyGradeActivity;
import sx.map.com.activity.mine.OpinionListActivity;
import sx.map.com.activity.mine.SettingsActivity;
import sx.map.com.activity.mine.StoreActivity;
import sx.map.com.activity.order.OrderListActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.MineProferessionInfoBean;
import sx.map.com.bean.SxBean;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.listener.LoadCallback;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.pullscrollview.PullScrollView;

/**
 * 我的下的主界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to pullScrollView.setHeader in initData.
     */
    @BindView(R.id.mine_background_img)
    View mHeadImg;

    @BindView(R.id.mine_pull_scroll_view)
    PullScrollView pullScrollView;

    @BindView(R.id.mine_tv_settings)
    TextView tvSettings;

    @BindView(R.id.course_set_tv)
    TextView course_set_tv;

    @BindView(R.id.learn_record_tv)
    TextView learn_record_tv;
    @BindView(R.id.tv_enter_school)
    TextView tvEnterSchool;

    @BindView(R.id.tv_contacts_teacher)
    TextView tvContactsTeacher;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_opinion)
    TextView tvOpinion;

    @BindView(R.id.tv_store)
    TextView tvStore;

    @BindView(R.id.tv_my_grade)
    TextView tvMyGrade;

    @BindView(R.id.tv_regist_admission)
    TextView tvAdmission;

    @BindView(R.id.tv_examination)
    TextView tvExamination;

    @BindView(R.id.mine_user_photo_iv)
    ImageView userPhoto;

    @BindView(R.id.mine_tv_name)
    TextView tvName;

    @BindView(R.id.mine_sign_tv)
    TextView tvSign;

    @BindView(R.id.learn_materials_tv)
    TextView tvLearnMaterials;

    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;

    @BindView(R.id.tv_my_agreement)
    TextView tvMyAgreement;

    @BindView(R.id.tv_apply_exam)
    TextView tvApplyExam;

    @BindView(R.id.tv_exam_look)
    TextView tvExamLook;

    @BindView(R.id.tv_grade_look)
    TextView tvGradeLook;

    @BindView(R.id.tv_my_cache)
    TextView tvMyCache;

    /**
     * Container that renderProfessions refills with one inflated row per profession.
     */
    @BindView(R.id.ll_profession_info)
    LinearLayout ll_profession_info;

    /**
     * Service hotline read from resources in initData; it is the call dialog's message and the
     * number callPhone dials.
     */
    private String servicePhone;
    /**
     * Latest parsed server list; loadProfessions clears and refills it on each success before
     * rendering.
     */
    private List<MineProferessionInfoBean> professionList;
    /**
     * Request body for the profession call, created lazily on first load; no entries are put into
     * it here.
     */
    private HashMap<String, String> requestParams;

    /**
     * Built on the first tap of the phone row and then reused, so its message keeps the
     * servicePhone value from that first tap.
     */
    private CommonDialog callDialog;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initListener() {
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MineActivity.class));
            }
        });

        // Gated like the other study-related rows: with no stored major the prompt shows and
        // nothing opens.
        tvEnterSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMajorEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EnterSchoolInforActivity.class);
                startActivity(intent);
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callDialog == null) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                    builder.setMessage(servicePhone).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissed first because dialPhone may either start the call or only
                            // ask for the permission.
                            dialog.dismiss();
                            dialPhone();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    callDialog = builder.create();
                }
                callDialog.show();
            }
        });

        tvContactsTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host is MainActivity; any other host makes this cast throw
                // ClassCastException.
                MainActivity activity = (MainActivity) getActivity();
                activity.setRadioGroupChecked(1);
            }
        });

        tvOpinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMajorEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OpinionListActivity.class);
                startActivity(intent);
            }
        });

        tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StoreActivity.class);
                startActivity(intent);
            }
        });

        tvMyGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMajorEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MyGradeActivity.class);
                startActivity(intent);
            }
        });

        tvExamination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMajorEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ExaminationActivity.class);
                startActivity(intent);
            }
        });

        tvMyCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCacheActivity.class);
                startActivity(intent);
            }
        });

        tvLearnMaterials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMajorEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), LearnMaterialsActivity.class);
                startActivity(intent);
            }
        });

        tvMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
            }
        });

        // These rows share the fragment's own onClick, which applies the major check once and then
        // dispatches by view id.
        tvAdmission.setOnClickListener(this);
        course_set_tv.setOnClickListener(this);
        learn_record_tv.setOnClickListener(this);

        tvMyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyAgreementActivity.class);
                startActivity(intent);
            }
        });

        tvExamLook.setOnClickListener(this);
        tvGradeLook.setOnClickListener(this);

        tvApplyExam.setOnClickListener(this);

    }

    /**
     * Set to true in initData when the stored "major" value is missing or empty; checkMajorEmpty
     * reads it before gated navigation.
     */
    private boolean majorEmpty;

    @Override
    public void initData() {
        String major = (String) SpUtils.get(getActivity(), "major", "");
        // TextUtils.isEmpty treats null and "" alike, so either one marks the major as missing.
        if (TextUtils.isEmpty(major)) {
            majorEmpty = true;
        }
        // No callback is passed, so the request's onFinish adds nothing here.
        loadProfessions(null);
        pullScrollView.setHeader(mHeadImg);
        servicePhone = getString(R.string.service_hotline);
        professionList = new ArrayList<>();

    }

    /**
     * Below API 23 CALL_PHONE is granted at install, so the call goes straight out. From API 23 on
     * it is checked at runtime; if it is not granted, only the permission request is made with
     * PHONE_REQUEST_CODE and this method places no call.
     */
    private void dialPhone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int callPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE);
            if (callPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_REQUEST_CODE);
            } else {
                callPhone(servicePhone);
            }
        } else {
            callPhone(servicePhone);
        }
    }

    private void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked first; a hotline value of 12345 becomes the URI tel:12345.
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intentCall);
    }

    /**
     * Request code that tags the CALL_PHONE permission request made in dialPhone.
     */
    private static final int PHONE_REQUEST_CODE = 1;

    /**
     * Shared handler for the course set row, the learn record row and the four address rows. The
     * major check runs before the switch, so with no major none of them opens; ids not listed
     * reach default and do nothing.
     */
    @Override
    public void onClick(View view) {
        if (checkMajorEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.course_set_tv:
                PracticeSetActivity.startAtivity(getActivity());
                break;
            case R.id.learn_record_tv:
                LearnRecordActivity.startActivity(getActivity());
                break;
            // The four address rows all open AddressChoseActivity and differ only in the code
            // string they pass: admission "0", apply exam "1", exam look "2", grade look "3".
            case R.id.tv_regist_admission:
                AddressChoseActivity.startActivity(getActivity(), "0");
                break;
            case R.id.tv_apply_exam:
                AddressChoseActivity.startActivity(getActivity(), "1");
                break;
            case R.id.tv_exam_look:
                AddressChoseActivity.startActivity(getActivity(), "2");
                break;
            case R.id.tv_grade_look:
                AddressChoseActivity.startActivity(getActivity(), "3");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Profile fields are reread from SpUtils on every resume, so values saved while another
        // screen was in front appear on return.
        refreshUserInfo();
        super.onResume();
    }

    private void refreshUserInfo() {
        tvName.setText((String) SpUtils.get(getActivity(), "name", ""));
        // The signature label is always prefixed to the stored "qm" value.
        tvSign.setText("签名:" + SpUtils.get(getActivity(), "qm", ""));
        String avator = (String) SpUtils.get(getActivity(), "avator", "");
        // The mipmap is handed to ImageLoader as the default head image for the avatar view.
        ImageLoader.load(getActivity(), avator, userPhoto, R.mipmap.mine_img_head_icon);
    }


    /**
     * Posts requestParams to the profession endpoint. On success the data is parsed into
     * MineProferessionInfoBean items, which replace professionList and are rendered. The optional
     * callback is notified from the request's onFinish hook, and a null callback is skipped.
     */
    private void loadProfessions(final LoadCallback callback) {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        ApiClient.request(getActivity(), "/sapp/sapp-api/center/getProfessionWithStudyByMember", requestParams, new ApiCallback2(getActivity(), false, false) {

            @Override
            public void onSuccess(SxBean bean) {
                // Clearing first keeps a repeated load from appending a second copy of the list.
                professionList.clear();
                List<MineProferessionInfoBean> levelBean = JsonUtils.toList(bean.getData(), MineProferessionInfoBean.class);
                professionList.addAll(levelBean);
                renderProfessions(professionList);
            }

            @Override
            protected void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Major prompt, built the first time it is needed and reused for later taps.
     */
    private CommonDialog majorEmptyDialog;

    /**
     * Returns true and shows the prompt when no major is stored, so callers return before
     * navigating; otherwise returns false and shows nothing. The positive button only closes the
     * prompt, and the negative one calls LoginUtils.reLogin.
     */
    private boolean checkMajorEmpty() {
        if (majorEmpty) {
            if (majorEmptyDialog == null) {
                CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.exercise_pracitse_select_empty_tips))
                        .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.common_re_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginUtils.reLogin(getActivity(), false);
                    }
                });
                majorEmptyDialog = builder.create();
            }
            majorEmptyDialog.show();
            return true;
        }
        return false;
    }


    private CommonDialog freezeDialog;

    /**
     * Shown when a frozen profession row is tapped. It is built once with a text size of 16 and a
     * single button that closes it.
     */
    private void showFreezeNotice() {
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setMessageTextSize(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }


    /**
     * Replaces the container's rows with one row per item. An empty list returns before
     * removeAllViews, so rows drawn by an earlier call stay on screen.
     */
    private void renderProfessions(List<MineProferessionInfoBean> list) {
        int proLen = list.size();
        if (proLen == 0) {
            return;
        }
        ll_profession_info.removeAllViews();
        for (int i = 0; i < proLen; i++) {
            final MineProferessionInfoBean bean = list.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.mine_study_item_layout, null);
            TextView tv_profession_level_name = (TextView) view.findViewById(R.id.profession_level_name);
            TextView tv_calss_type = (TextView) view.findViewById(R.id.class_type);
            View line_view = view.findViewById(R.id.line_view);
            ImageView iv_freeze_course = (ImageView) view.findViewById(R.id.im_freeze_course);
            LinearLayout ll_mine_profession = (LinearLayout) view.findViewById(R.id.ll_mine_profession);
            // Frozen items show the freeze icon on a #FAFAFA background; the others hide the icon
            // and use white.
            if (bean.isFreeze()) {
                iv_freeze_course.setVisibility(View.VISIBLE);
                ll_mine_profession.setBackgroundColor(Color.parseColor("#FAFAFA"));
            } else {
                iv_freeze_course.setVisibility(View.GONE);
                ll_mine_profession.setBackgroundColor(Color.WHITE);
            }
            // The title joins both names; a profession named Accounting at level Bachelor shows as
            // Accounting(Bachelor).
            tv_profession_level_name.setText(bean.getProfessionName() + "(" + bean.getLevelName() + ")");
            tv_calss_type.setText(bean.getClassType());
            // Only the last row hides its divider; with 3 items, rows 0 and 1 show it and row 2
            // does not.
            if (i == proLen - 1) {
                line_view.setVisibility(View.GONE);
            } else {
                line_view.setVisibility(View.VISIBLE);
            }
            // A tap checks the major first, then sends frozen items to the freeze notice and the
            // others to MyCourse with the item's id and name. bean is final per iteration, so each
            // listener keeps its own item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkMajorEmpty()) {
                        return;
                    }
                    if (bean.isFreeze()) {
                        showFreezeNotice();
                    } else {
                        MyCourse.startActivity(getActivity(), bean.getProfessionId(), bean.getProfessionName());
                    }
                }
            });
            ll_profession_info.addView(view);
        }
    }
}
