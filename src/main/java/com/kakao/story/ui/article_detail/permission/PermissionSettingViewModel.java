/*
 * Carries a post's visibility setting and its options into the permission screen as an intent
 * extra, and is posted back as event data when that screen finishes. writeToParcel and
 * PermissionParcelCreator must keep the same field order: text, permission, the id list, five
 * flags, origin permission and minimum ordinal. A change in one without the other misreads every
 * later field.
 */
package com.kakao.story.ui.article_detail.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.model.ActivityModel;

import java.util.ArrayList;

/**
 * 게시물 설정화면에 전달되는 값
 */
public final class PermissionSettingViewModel implements Parcelable
{
  // 기존 권한값
  public ActivityModel.Permission originPermission;
  // 최소 설정가능한 권한값
  public int minPermissionOrdinal;
  public String text;
  public ActivityModel.Permission permission;
  /**
   * Null unless a non-empty list is read from a parcel; the activity uses null to skip asking the
   * presenter for a friend list.
   */
  public ArrayList<Integer> selectedUserIds;
  public boolean isMustRead;
  public boolean isOptionEnabled;
  // 전체공개시 친구에게만 댓글허용
  public boolean isCommentOnlyToFriends;
  // 공유 허용여부
  public boolean isShareAllowed;
  // 공유된 게시물 권한설정시
  public boolean isSharedArticle;

  /**
   * Both permissions start as PUBLIC, so writeToParcel can call value() on them unless they are
   * later set to null.
   */
  public PermissionSettingViewModel() {
    this.permission = ActivityModel.Permission.PUBLIC;
    this.originPermission = ActivityModel.Permission.PUBLIC;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.text);
    // Permissions go out as their value() strings and come back through Permission.parse.
    parcel.writeString(this.permission.value());
    parcel.writeList(this.selectedUserIds);
    parcel.writeByte(this.isMustRead ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.isOptionEnabled ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.isCommentOnlyToFriends ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.isShareAllowed ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.isSharedArticle ? (byte) 1 : (byte) 0);
    parcel.writeString(this.originPermission.value());
    parcel.writeInt(this.minPermissionOrdinal);
  }

  public static final class PermissionParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
      PermissionSettingViewModel permissionSettingViewModel = new PermissionSettingViewModel();
      permissionSettingViewModel.text = source.readString();
      ActivityModel.Permission parse = ActivityModel.Permission.parse(source.readString());
      permissionSettingViewModel.permission = parse;
      ArrayList<Integer> arrayList = new ArrayList<>();
      source.readList(arrayList, int.class.getClassLoader());
      // An empty list is not stored, so an empty selection comes back as null.
      if (!arrayList.isEmpty()) {
        permissionSettingViewModel.selectedUserIds = arrayList;
      }
      permissionSettingViewModel.isMustRead = false;
      if (source.readByte() != 0) {
        permissionSettingViewModel.isMustRead = true;
      }
      permissionSettingViewModel.isOptionEnabled = false;
      if (source.readByte() != 0) {
        permissionSettingViewModel.isOptionEnabled = true;
      }
      permissionSettingViewModel.isCommentOnlyToFriends = false;
      if (source.readByte() != 0) {
        permissionSettingViewModel.isCommentOnlyToFriends = true;
      }
      permissionSettingViewModel.isShareAllowed = false;
      if (source.readByte() != 0) {
        permissionSettingViewModel.isShareAllowed = true;
      }
      // Each flag is true for any non-zero byte.
      permissionSettingViewModel.isSharedArticle = source.readByte() != 0;
      ActivityModel.Permission parse2 = ActivityModel.Permission.parse(source.readString());
      permissionSettingViewModel.originPermission = parse2;
      permissionSettingViewModel.minPermissionOrdinal = source.readInt();
      return permissionSettingViewModel;
    }

    @Override
    public Object[] newArray(int size) {
      return new PermissionSettingViewModel[size];
    }
  }

  /**
   * Android finds this static field by the name CREATOR to rebuild instances from a parcel.
   */
  public static final PermissionParcelCreator CREATOR = new PermissionParcelCreator();
}
