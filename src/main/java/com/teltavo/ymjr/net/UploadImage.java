/*
 * Uploads image files. The array is placed in a map under the key abc, the map is logged, and it
 * is passed to doAsynPostPicture for homeapi/get_imgpath_android.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 
 * @Class Desc:上传用户头像 
 *
 */
public abstract class UploadImage  extends YmjrBaseEngine{

	public static final String ACTION = "homeapi/get_imgpath_android";
	
	/**
	 * @param file:图片文件
	 */
	public void execute(File[] file) {
		// 关联参数
		
		Map<String, File[]> files = new HashMap<String, File[]>();
		// The whole array sits under the one key abc, so several files share that single entry.
		files.put("abc", file);
		LALogger.e("上传头像请求参数：" + new JSONObject(files).toString());
		Map<String, Object> data = new HashMap<String, Object>();
		 doAsynPostPicture("http://api.salon.example/api.php/" + ACTION, files);
		
	}
}
