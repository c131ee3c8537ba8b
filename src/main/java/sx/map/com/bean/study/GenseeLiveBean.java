/*
 * Carries the details for opening a live session and moves them between Android components in a
 * Parcel; writeToParcel, the Parcel constructor and readFromParcel share one fixed field order,
 * which GenseeReplayBean extends.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class GenseeLiveBean implements Parcelable {
	private String genseeDomain;
	private String genseeNickname;
	private String number;
	private String lookpsd;
	private int scene;
	private String roomId;
	private String id;

	public GenseeLiveBean() {
	}

	public String getGenseeDomain() {
		return genseeDomain;
	}

	public String getGenseeNickname() {
		return genseeNickname;
	}

	public String getId() {
		return id;
	}

	public String getLookpsd() {
		return lookpsd;
	}

	public String getNumber() {
		return number;
	}

	public String getRoomId() {
		return roomId;
	}

	public int getScene() {
		return scene;
	}

	/**
	 * Refills an existing instance; it must read four strings, an int, then two strings, the exact
	 * order writeToParcel writes, or every later field shifts.
	 */
	public void readFromParcel(Parcel source) {
		genseeDomain = source.readString();
		genseeNickname = source.readString();
		number = source.readString();
		lookpsd = source.readString();
		scene = source.readInt();
		roomId = source.readString();
		id = source.readString();
	}

	public void setGenseeDomain(String genseeDomain) {
		this.genseeDomain = genseeDomain;
	}

	public void setGenseeNickname(String genseeNickname) {
		this.genseeNickname = genseeNickname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLookpsd(String lookpsd) {
		this.lookpsd = lookpsd;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	/**
	 * Only the first four fields are printed; scene, roomId and id are left out.
	 */
	@Override
	public String toString() {
		return "GenseeLiveBean{" +
				"genseeDomain='" + genseeDomain + '\'' +
				", genseeNickname='" + genseeNickname + '\'' +
				", number='" + number + '\'' +
				", lookpsd='" + lookpsd + '\'' +
				'}';
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.genseeDomain);
		dest.writeString(this.genseeNickname);
		dest.writeString(this.number);
		dest.writeString(this.lookpsd);
		dest.writeInt(this.scene);
		dest.writeString(this.roomId);
		dest.writeString(this.id);
	}

	/**
	 * GenseeReplayBean calls this before reading its own string, so a field added here must also
	 * be written at the same position in writeToParcel.
	 */
	protected GenseeLiveBean(Parcel in) {
		this.genseeDomain = in.readString();
		this.genseeNickname = in.readString();
		this.number = in.readString();
		this.lookpsd = in.readString();
		this.scene = in.readInt();
		this.roomId = in.readString();
		this.id = in.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a parcel.
	 */
	public static final Creator<GenseeLiveBean> CREATOR = new Creator<GenseeLiveBean>() {
		@Override
		public GenseeLiveBean createFromParcel(Parcel source) {
			return new GenseeLiveBean(source);
		}

		@Override
		public GenseeLiveBean[] newArray(int size) {
			return new GenseeLiveBean[size];
		}
	};
}
