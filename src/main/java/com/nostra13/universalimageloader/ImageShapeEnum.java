package com.nostra13.universalimageloader;

/**
 * 图片加载框架使用到的渲染矢量图类型
 */
public enum ImageShapeEnum {

	/**圆形*/
	CIRCLE,

    /**圆角*/
    ROUNDED,

    /**渐显*/
    FADE_IN,


}
