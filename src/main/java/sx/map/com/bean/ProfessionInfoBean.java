package sx.map.com.bean;

/**
 * A profession of the member with its level (professionId, professionName, levelName,
 * freezeState) as getProfessionWithLevelByMember answers it: the same as MineProfessionInfoBean.
 */
public class ProfessionInfoBean extends MineProfessionInfoBean {
}
