/*
 * A tag entry read from JSON and persisted with Realm. The localized label map is ignored by
 * Realm, so it is stored as a JSON string in label. validateFields runs the AppConfig checks on
 * each JSON field and then calls mapToRealm to serialize the label. After loading from Realm,
 * realmToMap must run to rebuild the map before getLabel is used.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;
import com.landaria.ws.utils.UGson;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class ConfTagItem extends RealmObject implements IConfBase {

  private final static String TAG = UString.makeTag(ConfTagItem.class);

  @SerializedName("Id") @PrimaryKey public String id;
  // JSON form of localizableLabel, stored in Realm
  private String label;
  @SerializedName("Type") public String type;
  @SerializedName("Requires_Login") public Boolean requiresLogin;
  public boolean isSelected;

  /**
   * New instances, including those Gson builds through this constructor, start selected.
   */
  public ConfTagItem() {
    this.isSelected = true;
  }

  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  @Ignore
  @SerializedName("Label")
  private LocalizableLabel localizableLabel;

  public String getLabel() {
    return localizableLabel.getLocalizedLabel();
  }

  public void setLabel(LocalizableLabel labels) {
    this.localizableLabel = labels;
  }

  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }

  public Boolean getRequiresLogin() {
    return requiresLogin;
  }
  public void setRequiresLogin(Boolean requiresLogin) {
    this.requiresLogin = requiresLogin;
  }

  public boolean isSelected() {
    return isSelected;
  }
  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  @Override
  public void validateFields() {
    id = AppConfig.checkAndConfigure(id);
    localizableLabel = AppConfig.checkAndConfigure(localizableLabel);
    type = AppConfig.checkAndConfigure(type);
    requiresLogin = AppConfig.checkAndConfigure(requiresLogin);

    mapToRealm();
  }

  /**
   * Rebuilds the map from the stored JSON; a null or unparsable string yields an empty label map
   * instead of null.
   */
  public void realmToMap() {
    if (label == null) {
      localizableLabel = new LocalizableLabel();
      return;
    }

    try {
      localizableLabel = UGson.fromJson(label, LocalizableLabel.class);
    } catch (Exception e) {
      localizableLabel = new LocalizableLabel();
      e.printStackTrace();
    }
  }

  public void mapToRealm() {
    try {
      // A null map is stored as an empty string rather than null, and a serialization failure
      // falls back to the same.
      label = localizableLabel == null ? "" : UGson.objectToJson(localizableLabel);
    } catch (Exception e) {
      e.printStackTrace();
      label = "";
    }
  }
}
