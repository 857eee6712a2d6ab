/*
 * Converts PaymentConfigResponse to and from JSON for Gson, field by field, without reflection.
 * The constructor builds list adapters once: one wraps the PayProvider adapter that the given Gson
 * resolves, the other wraps stag's LONG adapter. read walks the object's keys through a switch
 * that maps each JSON key to a field and skips unknown keys. write always emits the same 18 keys,
 * writing explicit nulls for null reference fields. Keys and field names differ (transferYZuan
 * fills mGreen2KwaiCoin), so a key has to be changed in both read and write together.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.List;

public final class PaymentConfigResponseTypeAdapter extends TypeAdapter<PaymentConfigResponse> {
  public static final TypeToken<PaymentConfigResponse> TYPE_TOKEN = TypeToken.get(PaymentConfigResponse.class);

  private final Gson gson;
  /**
   * Taken from the Gson instance, so PayProvider elements use whichever adapter that Gson resolves
   * for the type, including one from another registered factory.
   */
  private final TypeAdapter<PaymentConfigResponse.PayProvider> payProviderAdapter;
  private final TypeAdapter<List<PaymentConfigResponse.PayProvider>> payProvidersAdapter;
  private final TypeAdapter<List<Long>> longListAdapter;

  public PaymentConfigResponseTypeAdapter(Gson gson) {
    this.gson = gson;
    this.payProviderAdapter = gson.getAdapter(TypeToken.get(PaymentConfigResponse.PayProvider.class));
    // One list adapter is shared by withdrawProvides and depositProvides. It applies the
    // PayProvider adapter to each element.
    this.payProvidersAdapter = new KnownTypeAdapters.ListTypeAdapter<>(this.payProviderAdapter, new KnownTypeAdapters.ListInstantiator<>());
    // Reads and writes payItems as a list of boxed Longs using stag's LONG element adapter.
    this.longListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(KnownTypeAdapters.LONG, new KnownTypeAdapters.ListInstantiator<>());
  }

  @Override
  public PaymentConfigResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null is consumed so the reader moves past it, and the result is null rather than an
    // empty instance.
    if (JsonToken.NULL == jsonReader.peek()) {
      jsonReader.nextNull();
      return null;
    }
        // Any non-object value, such as a string or an array, is skipped entirely and yields null
        // instead of throwing. For example, "abc" in place of the object gives null.
        if (JsonToken.BEGIN_OBJECT != jsonReader.peek()) {
          jsonReader.skipValue();
          return null;
        }
    // Fields whose keys never appear in the JSON keep whatever values the no-argument constructor
    // leaves in them.
    PaymentConfigResponse _instance = new PaymentConfigResponse();
    jsonReader.beginObject();
        while (jsonReader.hasNext()) {
          switch (jsonReader.nextName()) {
                case "transferYZuan":
                  // The field's current value is passed in as the default, so a null token leaves
                  // the constructor's value in place instead of failing.
                  _instance.mGreen2KwaiCoin = KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(jsonReader, _instance.mGreen2KwaiCoin);
                  // continue skips the skipValue after the switch, because this value has already
                  // been consumed. Falling through to skipValue would drop the next key instead.
                  continue;
                case "transferXZuan":
                  _instance.mYellow2KwaiCoin = KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(jsonReader, _instance.mYellow2KwaiCoin);
                  continue;
                case "withdrawXZuan":
                  _instance.mYellow2Money = KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(jsonReader, _instance.mYellow2Money);
                  continue;
                case "withdrawYZuan":
                  _instance.mGreen2Money = KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(jsonReader, _instance.mGreen2Money);
                  continue;
                case "depositRate":
                  _instance.mExchangeRate = KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(jsonReader, _instance.mExchangeRate);
                  continue;
                case "minWithdrawFen":
                  _instance.mMinWithdrawFen = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(jsonReader, _instance.mMinWithdrawFen);
                  continue;
                case "minDepositFen":
                  _instance.mMinRechargeFen = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(jsonReader, _instance.mMinRechargeFen);
                  continue;
                case "withdrawProvides":
                  _instance.mWithdrawProvides = payProvidersAdapter.read(jsonReader);
                  continue;
                case "depositProvides":
                  _instance.mRechargeProvides = payProvidersAdapter.read(jsonReader);
                  continue;
                case "withdrawDesc":
                  _instance.mWithdrawDesc = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "ksCoinDesc":
                  _instance.mKsCoinDesc = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "xZuanDesc":
                  _instance.mXZuanDesc = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "yZuanDesc":
                  _instance.mYZuanDesc = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "payItems":
                  // The list comes from longListAdapter, so each element is read as a Long.
                  _instance.mPayItems = longListAdapter.read(jsonReader);
                  continue;
                case "usingAlipayBind":
                  _instance.mUsingAlipayBind = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(jsonReader, _instance.mUsingAlipayBind);
                  continue;
                case "enableRewardHistory":
                  // Read as a boxed Boolean through Gson's BOOLEAN adapter, so a JSON null is
                  // stored as null. usingAlipayBind, by contrast, is a primitive read with a
                  // default.
                  _instance.mEnableRewardHistory = TypeAdapters.BOOLEAN.read(jsonReader);
                  continue;
                case "hasDeposited":
                  _instance.mHasDeposited = TypeAdapters.BOOLEAN.read(jsonReader);
                  continue;
                case "giftDou":
                  _instance.mRechargeFirstTimeGiftCoins = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(jsonReader, _instance.mRechargeFirstTimeGiftCoins);
                  continue;
            // An unrecognized key breaks out of the switch to the skipValue below, which discards
            // its value and anything nested in it.
            default:
              break;
          }
          jsonReader.skipValue();
        }
    // Reached once hasNext is false, which closes the object that beginObject opened.
    jsonReader.endObject();
    return _instance;
  }

  @Override
  public void write(JsonWriter jsonWriter, PaymentConfigResponse source) throws IOException {
    // A null source becomes JSON null, mirroring read, which returns null for a JSON null.
    if (source == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
        // Primitive fields are written without a null check. Float values go through JsonWriter,
        // which throws on NaN or infinity unless the writer is lenient.
        jsonWriter.name("transferYZuan");
        jsonWriter.value(source.mGreen2KwaiCoin);
        jsonWriter.name("transferXZuan");
        jsonWriter.value(source.mYellow2KwaiCoin);
        jsonWriter.name("withdrawXZuan");
        jsonWriter.value(source.mYellow2Money);
        jsonWriter.name("withdrawYZuan");
        jsonWriter.value(source.mGreen2Money);
        jsonWriter.name("depositRate");
        jsonWriter.value(source.mExchangeRate);
        jsonWriter.name("minWithdrawFen");
        jsonWriter.value(source.mMinWithdrawFen);
        jsonWriter.name("minDepositFen");
        jsonWriter.value(source.mMinRechargeFen);
        jsonWriter.name("withdrawProvides");
        // Null reference fields are written as an explicit null rather than left out, so every
        // output object has all 18 keys.
        if (source.mWithdrawProvides != null) {
          payProvidersAdapter.write(jsonWriter, source.mWithdrawProvides);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("depositProvides");
        if (source.mRechargeProvides != null) {
          payProvidersAdapter.write(jsonWriter, source.mRechargeProvides);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("withdrawDesc");
        if (source.mWithdrawDesc != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mWithdrawDesc);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("ksCoinDesc");
        if (source.mKsCoinDesc != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mKsCoinDesc);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("xZuanDesc");
        if (source.mXZuanDesc != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mXZuanDesc);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("yZuanDesc");
        if (source.mYZuanDesc != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mYZuanDesc);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("payItems");
        if (source.mPayItems != null) {
          longListAdapter.write(jsonWriter, source.mPayItems);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("usingAlipayBind");
        // usingAlipayBind is a primitive and is always written as true or false.
        jsonWriter.value(source.mUsingAlipayBind);
        jsonWriter.name("enableRewardHistory");
        // enableRewardHistory and hasDeposited are boxed, so each may be written as null. This
        // keeps round trips consistent with read.
        if (source.mEnableRewardHistory != null) {
          TypeAdapters.BOOLEAN.write(jsonWriter, source.mEnableRewardHistory);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("hasDeposited");
        if (source.mHasDeposited != null) {
          TypeAdapters.BOOLEAN.write(jsonWriter, source.mHasDeposited);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("giftDou");
        // giftDou is written as a long, and the object is then closed.
        jsonWriter.value(source.mRechargeFirstTimeGiftCoins);
    jsonWriter.endObject();
  }
}
