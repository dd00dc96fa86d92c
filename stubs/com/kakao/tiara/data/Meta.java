// Stand-in for com.kakao.tiara.data.Meta of the maker's analytics SDK (not on Maven Central).
package com.kakao.tiara.data;

/** The content a log record is about: its id, type and provider. */
public final class Meta {
    public final String id;
    public final String type;
    public final String providerId;

    Meta(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.providerId = builder.providerId;
    }

    @Override
    public String toString() {
        return "Meta{id=" + id + ", type=" + type + ", providerId=" + providerId + "}";
    }

    public static final class Builder {
        String id;
        String type;
        String providerId;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public Meta build() {
            return new Meta(this);
        }
    }
}
