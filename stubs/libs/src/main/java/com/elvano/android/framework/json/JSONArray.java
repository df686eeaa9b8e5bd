/* stubs/: replacement for the framework's JSON array: a list whose nested values are of the
 * framework's own JSON types. */
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
