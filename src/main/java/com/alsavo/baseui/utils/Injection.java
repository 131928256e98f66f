package com.alsavo.baseui.utils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class Injection {

    /**
     * Sets each @InjectByName field of target (and its superclasses) to the view in root whose id
     * has the field's name, null where there is none.
     */
    public static void init2(Object target, View root) {
        Context context = root.getContext();
        try {
            // Walks up to Object, so fields declared in superclasses are filled too.
            for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(InjectByName.class)) {
                        // The id is looked up by name at run time, and 0 means the app package has
                        // no such id.
                        int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                        field.setAccessible(true);
                        // If the found view's type does not fit the field, set throws
                        // IllegalArgumentException.
                        field.set(target, id == 0 ? null : root.findViewById(id));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
