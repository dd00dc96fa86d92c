/*
 * A text-only embedded object. objectType starts as TEXT but can be overwritten, objectService
 * starts null, and message can only be read because the class has no setter for it.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.EmbeddedObject;

import java.io.Serializable;

public class TextMetaResponse implements EmbeddedObject, Serializable {
    /**
     * Starts as TEXT, so a fresh instance reports text even before setObjectType is called.
     */
    private EmbeddedObject.ObjectType objectType = EmbeddedObject.ObjectType.TEXT;
    private EmbeddedObject.ObjectService objectService;

    private String message;

    @Override
    public EmbeddedObject.ObjectType getObjectType() {
        return objectType;
    }

    @Override
    public void setObjectType(EmbeddedObject.ObjectType objectType) {
        this.objectType = objectType;
    }

    @Override
    public EmbeddedObject.ObjectService getObjectService() {
        return objectService;
    }

    @Override
    public void setObjectService(EmbeddedObject.ObjectService objectService) {
        this.objectService = objectService;
    }

    public String getMessage() {
        return message;
    }
}
