/*
 * Copies an Intent's fields into a plain object built by convertToIntentMirror. Extras are
 * flattened into a HashMap with null values and byte arrays replaced by text. toString prints
 * every field, extras included, and @Keep keeps the class and its members from being removed or
 * renamed by shrinking.
 */
package kuaishou.perf.activity.model;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Set;

@Keep
public class IntentMirror {
  private String mAction;
  private Uri mData;
  private String mType;
  private String mPackage;
  private ComponentName mComponent;
  private int mFlags;
  private Set<String> mCategories;
  /**
   * Created in the constructor, so getExtras never returns null.
   */
  private HashMap<String, Object> mExtras;

  public IntentMirror() {
    this.mExtras = new HashMap<>();
  }

  public String getAction() {
    return mAction;
  }

  public void setAction(String action) {
    this.mAction = action;
  }

  public Uri getData() {
    return mData;
  }

  public void setData(Uri data) {
    this.mData = data;
  }

  public String getType() {
    return mType;
  }

  public void setType(String type) {
    this.mType = type;
  }

  public String getPackage() {
    return mPackage;
  }

  public void setPackage(String pack) {
    this.mPackage = pack;
  }

  public ComponentName getComponent() {
    return mComponent;
  }

  public void setComponent(ComponentName component) {
    this.mComponent = component;
  }

  public int getFlags() {
    return mFlags;
  }

  public void setFlags(int flags) {
    this.mFlags = flags;
  }

  public Set<String> getCategories() {
    return mCategories;
  }

  public void setCategories(Set<String> categories) {
    this.mCategories = categories;
  }

  /**
   * Returns the live map itself, so changes by the caller show in this mirror.
   */
  public HashMap getExtras() {
    return mExtras;
  }

  /**
   * Adds entries without clearing, so a second call merges keys; a null bundle adds nothing. A
   * null value becomes the string "null" and a 16-byte array becomes "byte[]: length=16"; all
   * other values are stored as they are.
   */
  public void setExtras(Bundle extras) {
    if (extras != null) {
      for (String key : extras.keySet()) {
        Object value = extras.get(key);
        if (value == null) {
          mExtras.put(key, "null");
        } else if (value instanceof byte[]) {
          mExtras.put(key, "byte[]: length=" + ((byte[]) value).length);
        } else {
          mExtras.put(key, value);
        }
      }
    }
  }

  @Override
  public String toString() {
    return "IntentMirror{" +
            "mAction='" + mAction + '\'' +
            ", mData=" + mData +
            ", mType='" + mType + '\'' +
            ", mPackage='" + mPackage + '\'' +
            ", mComponent=" + mComponent +
            ", mFlags=" + mFlags +
            ", mCategories=" + mCategories +
            ", mExtras=" + mExtras +
            '}';
  }

  /**
   * The intent must not be null, since getAction is called on it directly; every Intent field
   * listed above is copied.
   */
  public static IntentMirror convertToIntentMirror(Intent intent) {
    IntentMirror intentMirror = new IntentMirror();
    intentMirror.setAction(intent.getAction());
    intentMirror.setCategories(intent.getCategories());
    intentMirror.setComponent(intent.getComponent());
    intentMirror.setData(intent.getData());
    intentMirror.setExtras(intent.getExtras());
    intentMirror.setFlags(intent.getFlags());
    intentMirror.setPackage(intent.getPackage());
    intentMirror.setType(intent.getType());
    return intentMirror;
  }
}
