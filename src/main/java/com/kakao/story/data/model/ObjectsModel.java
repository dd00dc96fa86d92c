/*
 * Generic holder for a titled group of embedded objects of element type T. It also carries the
 * object service and object type it reports through EmbeddedObject, a view type, a current index
 * and first/last flags. The JSON constructor reads only title, object type and view type. The
 * objects list, service, index and flags are left for callers to set through the setters.
 */
package com.kakao.story.data.model;

import java.util.List;

import org.json.JSONObject;

public class ObjectsModel<T> implements EmbeddedObject {
	private int currentObject;
	protected EmbeddedObject.ObjectService objectService;
	protected List<T> objects;
	protected EmbeddedObject.ObjectType objectType;
	protected ViewType viewType;
	protected String title = "";
	protected boolean isFirst = false;
	protected boolean isLast = false;

	public enum ViewType {
		SWIPE("swipe"),
		LIST("list"),
		UNKNOWN((String) null);

		private String viewType;

		private ViewType(String viewType) {
			this.viewType = viewType;
		}

		public static ViewType parse(String s) {
			for (ViewType type : values()) {
				// Matches case-insensitively and skips UNKNOWN, whose null value would make
				// equalsIgnoreCase fail. Null or unmatched input gives UNKNOWN, and "Swipe" gives
				// SWIPE.
				if (type != UNKNOWN && type.value().equalsIgnoreCase(s)) {
					return type;
				}
			}
			return UNKNOWN;
		}

		public String value() {
			return this.viewType;
		}
	}

	public ObjectsModel(JSONObject object) {
		super();
		// optString returns "" for a missing key, so a missing title stays empty and a missing
		// view_type parses to UNKNOWN.
		this.title = object.optString("title");
		this.objectType = ObjectType.parse(object.optString("object_type"));
		this.viewType = ViewType.parse(object.optString("view_type"));
	}

	public int getCurrentObject() {
		return this.currentObject;
	}

	@Override
	public EmbeddedObject.ObjectService getObjectService() {
		return this.objectService;
	}

	@Override
	public EmbeddedObject.ObjectType getObjectType() {
		return this.objectType;
	}

	public List<T> getObjects() {
		return this.objects;
	}

	public String getTitle() {
		return this.title;
	}

	public ViewType getViewType() {
		return this.viewType;
	}

	public boolean isFirst() {
		return this.isFirst;
	}

	public boolean isLast() {
		return this.isLast;
	}

	public void setCurrentObject(int currentObject) {
		this.currentObject = currentObject;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	@Override
	public void setObjectService(EmbeddedObject.ObjectService objectService) {
		this.objectService = objectService;
	}

	@Override
	public void setObjectType(EmbeddedObject.ObjectType objectType) {
		this.objectType = objectType;
	}

	public void setObjects(List<T> objects) {
		this.objects = objects;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setViewType(ViewType viewType) {
		this.viewType = viewType;
	}

	/**
	 * Leaves title empty, both flags false, currentObject zero, and the other fields null.
	 */
	public ObjectsModel() {
	}
}
