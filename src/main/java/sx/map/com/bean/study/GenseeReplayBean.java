/*
 * Adds an sdkId string to the live-session data, written and read after every field of
 * GenseeLiveBean.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class GenseeReplayBean extends GenseeLiveBean implements Parcelable{
	private String sdkId;

	public GenseeReplayBean() {
	}

	public String getSdkId() {
		return sdkId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent fields go first, so the Parcel constructor must call super(in) before reading
		// sdkId.
		super.writeToParcel(dest, flags);
		dest.writeString(this.sdkId);
	}

	protected GenseeReplayBean(Parcel in) {
		super(in);
		this.sdkId = in.readString();
	}

	/**
	 * Hides the parent's CREATOR so these parcels come back as GenseeReplayBean.
	 */
	public static final Creator<GenseeReplayBean> CREATOR = new Creator<GenseeReplayBean>() {
		@Override
		public GenseeReplayBean createFromParcel(Parcel source) {
			return new GenseeReplayBean(source);
		}

		@Override
		public GenseeReplayBean[] newArray(int size) {
			return new GenseeReplayBean[size];
		}
	};
}
