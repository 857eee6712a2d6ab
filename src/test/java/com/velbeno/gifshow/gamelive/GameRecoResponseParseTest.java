/*
 * Reads a game recommendation JSON body with the API's type-adapted Gson and checks the response
 * it builds: the today picks group, the count filled into each pick, no banner model, and a
 * non-empty row list.
 */
package com.velbeno.gifshow.gamelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velbeno.gifshow.gamelive.api.response.GameRecoResponse;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API's Gson finishes game zone models after reading them (they sit outside the generated adapters). */
@RunWith(RobolectricTestRunner.class)
public class GameRecoResponseParseTest {

  @Test
  public void recoResponseBuildsTodaysPicksGroupAndHotTalkRows() {
    GameRecoResponse response = ApiGsonConfig.typeAdaptedGson.fromJson(
        "{\"pcursor\":\"no_more\",\"todayRecos\":[{\"gameId\":\"1\",\"name\":\"Arena Five\"},"
            + "{\"gameId\":\"2\",\"name\":\"Dragon\"}],\"hotTalks\":[{\"gameId\":\"2\",\"name\":\"Dragon\"}]}",
        GameRecoResponse.class);

    assertEquals(2, response.mTodayRecoModel.items.size());
    // The body carries two today picks, and the second one's mTotalCount must come out as 2 once
    // parsing finishes.
    assertEquals(2, ((QGameInfo) response.mTodayRecoModel.items.get(1)).mTotalCount);
    // The body has no banner key, so the banner model stays null.
    assertNull(response.mBannerModel);
    assertEquals(false, response.getItems().isEmpty());
  }
}
