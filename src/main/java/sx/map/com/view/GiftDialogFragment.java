package sx.map.com.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.bean.welfare.BirthdayScore;
import sx.map.com.event.EventMessage;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;

/**
 * Birthday gift popup of the welfare screen. Argument "count" is the number of points offered;
 * "领取" claims them from the server and closes the popup.
 */
public class GiftDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int count = getArguments() == null ? 0 : getArguments().getInt("count");
        return new AlertDialog.Builder(requireContext())
                .setTitle("生日快乐")
                .setMessage(String.format("送您%s升学币生日礼物", count))
                .setPositiveButton("领取", (dialog, which) -> claim())
                .setNegativeButton("关闭", null)
                .create();
    }

    private void claim() {
        if (getContext() == null) return;
        final android.content.Context context = getContext().getApplicationContext();
        WelfareApi.getBirthdayScore(getContext(), new RSPCallback<BirthdayScore>(getContext()) {
            @Override
            public void onSuccess(BirthdayScore score) {
                android.widget.Toast.makeText(context, "领取成功", android.widget.Toast.LENGTH_SHORT).show();
                // the screens showing the balance add the gift to it
                EventBus.getDefault().post(new EventMessage<>(800011, score.getGiveScore()));
            }
        });
    }
}
