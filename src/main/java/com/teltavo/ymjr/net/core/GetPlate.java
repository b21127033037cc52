/*
 * Sends an asynchronous POST with an empty parameter map to the theme-list action; subclasses of
 * this abstract engine handle the response.
 */
package com.teltavo.ymjr.net.core;

import java.util.HashMap;
import java.util.Map;

public abstract class GetPlate extends YmjrBaseEngine {
    public static final String ACTION = "Communityapi/get_theme_list";

    public void execute()
    {
        Map<String, Object> params = new HashMap<String, Object>();

        doAsynPostRequest("http://api.service.example/api.php/" + ACTION, params);
    }
}
