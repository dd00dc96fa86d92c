// Stands in for kotlin.jvm.internal.PropertyReference1Impl (Kotlin stdlib) under its renamed name km.s_2:
// made from the owner and the getter's JVM signature; the property name is the getter's name less "get"/"is".
package km;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KDeclarationContainer;

public class s_2 extends PropertyReference1Impl {
    public s_2(KDeclarationContainer owner, String signature) {
        super(owner, propertyName(signature), signature);
    }

    private static String propertyName(String signature) {
        int paren = signature.indexOf('(');
        String getter = paren >= 0 ? signature.substring(0, paren) : signature;
        String rest = getter.startsWith("get") ? getter.substring(3) : getter.startsWith("is") ? getter.substring(2) : getter;
        if (rest.isEmpty()) {
            return getter;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }
}
