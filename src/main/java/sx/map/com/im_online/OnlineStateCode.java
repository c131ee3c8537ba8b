/*
 * Maps the three online states to fixed int codes 0, 1 and 2, and converts either way through
 * getValue and getOnlineStateCode.
 */
package sx.map.com.im_online;

public enum OnlineStateCode
{
	Online(0),
	Busy(1), Offline(2);
	private int value;
	private OnlineStateCode(int netState)
	{
		this.value = netState;
	}

	public int getValue()
	{
		return this.value;
	}

	/**
	 * Any code other than 0, 1 or 2 falls through the switch and returns null.
	 */
	public static OnlineStateCode getOnlineStateCode(int code)
	{
		OnlineStateCode setCode = null;
		switch (code)
		{
			case 0:
				setCode = Online;
				break;
			case 1:
				setCode = Busy;
				break;
			case 2:
				setCode = Offline;
				break;
		}
		return setCode;
	}
}
