package com.velbeno.retrofit.tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ParamCollector {

  private ParamCollector() {}

  /**
   * Every query and body param as "key=value", sorted, so the order the params were added in does
   * not change the signature. Null values count as empty.
   */
  public static List<String> collectParams(Map<String, String> queryParams, Map<String, String> bodyParams) {
    List<String> params = new ArrayList<>();
    addAll(params, queryParams);
    addAll(params, bodyParams);
    Collections.sort(params);
    return params;
  }

  private static void addAll(List<String> params, Map<String, String> map) {
    if (map == null) {
      return;
    }
    for (Map.Entry<String, String> entry : map.entrySet()) {
      params.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
    }
  }
}
