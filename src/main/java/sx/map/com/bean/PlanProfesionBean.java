/*
 * Holds one profession and level entry with a freeze window and a current-time value, all as
 * String fields with plain getters and setters. Nothing here parses the times or reads
 * freezeState. Any test of whether the freeze applies, such as comparing curSysTime with the start
 * and end, is left to the caller and depends on the text format it receives.
 */
package sx.map.com.bean;

public class PlanProfesionBean {

	private String curSysTime;
	private String freezeEndTime;
	private String freezeStartTime;
	private String freezeState;
	private String levelId;
	private String levelName;
	private String professionId;
	private String professionName;

	public String getCurSysTime() {
		return curSysTime;
	}

	public String getFreezeEndTime() {
		return freezeEndTime;
	}

	public String getFreezeStartTime() {
		return freezeStartTime;
	}

	public String getFreezeState() {
		return freezeState;
	}

	public String getLevelId() {
		return levelId;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getProfessionId() {
		return professionId;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setCurSysTime(String curSysTime) {
		this.curSysTime = curSysTime;
	}

	public void setFreezeEndTime(String freezeEndTime) {
		this.freezeEndTime = freezeEndTime;
	}

	public void setFreezeStartTime(String freezeStartTime) {
		this.freezeStartTime = freezeStartTime;
	}

	public void setFreezeState(String freezeState) {
		this.freezeState = freezeState;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}
}
