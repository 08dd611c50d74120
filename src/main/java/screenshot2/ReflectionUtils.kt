/*
 * Reads private fields by reflection: findField searches a class and then its superclasses for a
 * declared field by name, and getFieldValue uses it or a direct lookup, makes the field accessible
 * and reads it, printing any failure and returning null.
 */
package screenshot2

import java.lang.reflect.Field
import java.util.ArrayList

object ReflectionUtils {
    fun findField(objectClass: Class<out Any?>, fieldName: String): Field {
        var currentClass = objectClass
        while (currentClass != Any::class.java) {
            val fields: Array<Field> = currentClass.getDeclaredFields()
            val fileteredFields: ArrayList<Field> = ArrayList()
            for (field in fields) {
                if (fieldName == field.getName()) {
                    fileteredFields.add(field)
                }
            }
            val it: Iterator<Field> = fileteredFields.iterator()
            if (it.hasNext()) {
                return it.next()
            }
            currentClass = currentClass.getSuperclass()
        }
        throw NoSuchFieldException("Field: $fieldName is not found in class: $objectClass")
    }

    /**
     * Only mWindowManager is searched through superclasses; any other name must be declared on the
     * object's own runtime class, and a null object yields null.
     */
    fun getFieldValue(obj: Any?, fieldName: String): Any? {
        return try {
            var field: Field? = null
            if (fieldName == "mWindowManager") {
                field = findField(obj!!.javaClass, fieldName)
            } else {
                if (obj != null) {
                    field = obj.javaClass.getDeclaredField(fieldName)
                }
            }
            if (field != null) {
                field.setAccessible(true)
            }
            field?.get(obj)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
