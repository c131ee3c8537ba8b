package org.jaltavia.engine;

/**
 * Video Beauty APIs
 */
public interface BeautyManager {

	/**
	 * Adjust the intensity of the beauty filter.
	 * <p>
	 * Intensity ranges from 0 to 1.0. The default value is 0, which means that the beauty filter is not applied.
	 * A larger value indicates a more obvious beauty filter effect.
	 * 
	 * @param beautyLevel 美颜等级
	 */
	void setBeautyLevel(float beautyLevel);

	/**
	 * Adjust the intensity of whitening.
	 * <p>
	 * Intensity ranges from 0 to 1.0. The default value is 0, which means that the whitening filter is not applied.
	 * A larger value indicates a more obvious whitening effect.
	 * 
	 * @param whitenessLevel 美白等级
	 */
	void setWhitenessLevel(float whitenessLevel);

}
