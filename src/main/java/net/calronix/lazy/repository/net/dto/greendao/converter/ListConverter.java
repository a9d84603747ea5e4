/*
 * Turns a list into a JSON string with Gson and back, so a list property can live in one text
 * column. Element types are recovered only when the converter is used through an anonymous
 * subclass with a concrete type argument.
 */
package net.calronix.lazy.repository.net.dto.greendao.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListConverter<T> implements PropertyConverter<List<T>, String> {
    @Override
    public List<T> convertToEntityProperty(String databaseValue) {
        // Null or empty text returns a new empty ArrayList, never null.
        if (TextUtils.isEmpty(databaseValue))return new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<T>>(){}.getType();
        Type superType = getClass().getGenericSuperclass();
        // For new ListConverter<TracePointBean>() {}, the superclass is a ParameterizedType whose
        // argument 0 is TracePointBean, so Gson parses into List<TracePointBean>; otherwise the
        // fallback type leaves T unresolved.
        if (superType instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) superType).getActualTypeArguments()[0];
            type = TypeToken.getParameterized(List.class, elementType).getType();
        }
        List<T> list = gson.fromJson(databaseValue, type);
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<T> list) {
        // A null list becomes an empty string, which reads back as an empty list rather than null.
        if (list == null)return "";
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
