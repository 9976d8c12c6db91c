/*
 * equals compares three null constants with ObjectUtils.equal, so any result after the type check
 * does not depend on either instance's state. hashCode is the same for every instance:
 * Arrays.hashCode of three nulls. toString hands only the labels modelName, baseModel and
 * modelType to a ToStringBuilder.
 */
package model;

import java.util.Arrays;
import java.util.EnumMap;

import common.ObjectUtils;
import app.mlkit.AiFeature;
import util.ToStringBuilder;

public abstract class ModelSpec {
    static {
        new EnumMap<>(AiFeature.class);
        new EnumMap<>(AiFeature.class);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelSpec)) {
            return false;
        }
        if (!ObjectUtils.equal((Object) null, (Object) null) || !ObjectUtils.equal((Object) null, (Object) null) || !ObjectUtils.equal((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    @Override
    public final String toString() {
        ToStringBuilder builder = new ToStringBuilder();
        builder.add("modelName");
        builder.add("baseModel");
        builder.add("modelType");
        return builder.toString();
    }
}
