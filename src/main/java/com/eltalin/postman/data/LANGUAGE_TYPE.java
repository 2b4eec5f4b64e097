package com.eltalin.postman.data;

/**
 * The string codes and the numeric selection values are separate sets. Code that maps between them
 * must keep cn/1, en/2, km/3 and lo/4 aligned.
 */
public class LANGUAGE_TYPE {

    public static final String LANGUAGE_CN = "cn";

    public static final String LANGUAGE_EN = "en";

    public static final String LANGUAGE_KM = "km";

    /**
     * 老挝纯越南语
     *
     * @see #LANGUAGE_CN
     * @see #LANGUAGE_EN
     * @see #LANGUAGE_KM
     * @see #LANGUAGE_SELECT_CN
     * @see #LANGUAGE_SELECT_EN
     * @see #LANGUAGE_SELECT_KM
     * @see #LANGUAGE_SELECT_LO
     */
    public static final String LANGUAGE_LO = "lo";


    /**
     * 1=简体中文,2=英文,3=柬埔寨文,4=老挝纯越南
     *
     * @see #LANGUAGE_CN
     * @see #LANGUAGE_EN
     * @see #LANGUAGE_KM
     * @see #LANGUAGE_LO
     * @see #LANGUAGE_SELECT_CN
     * @see #LANGUAGE_SELECT_EN
     * @see #LANGUAGE_SELECT_KM
     */
    public static final int LANGUAGE_SELECT_LO = 4;


    /**
     * 1=简体中文,2=英文,3=柬埔寨文,4=老挝纯越南
     *
     * @see #LANGUAGE_CN
     * @see #LANGUAGE_EN
     * @see #LANGUAGE_KM
     * @see #LANGUAGE_LO
     * @see #LANGUAGE_SELECT_CN
     * @see #LANGUAGE_SELECT_EN
     * @see #LANGUAGE_SELECT_KM
     */
    public static final int LANGUAGE_SELECT_CN = 1;

    /**
     * 1=简体中文,2=英文,3=柬埔寨文,4=老挝纯越南
     *
     * @see #LANGUAGE_CN
     * @see #LANGUAGE_EN
     * @see #LANGUAGE_KM
     * @see #LANGUAGE_LO
     * @see #LANGUAGE_SELECT_CN
     * @see #LANGUAGE_SELECT_EN
     * @see #LANGUAGE_SELECT_KM
     * @see #LANGUAGE_SELECT_LO
     */
    public static final int LANGUAGE_SELECT_EN = 2;


    /**
     * 1=简体中文,2=英文,3=柬埔寨文,4=老挝纯越南
     *
     * @see #LANGUAGE_KM
     * @see #LANGUAGE_CN
     * @see #LANGUAGE_EN
     * @see #LANGUAGE_LO
     * @see #LANGUAGE_SELECT_CN
     * @see #LANGUAGE_SELECT_LO
     * @see #LANGUAGE_SELECT_EN
     */
    public static final int LANGUAGE_SELECT_KM = 3;

}
