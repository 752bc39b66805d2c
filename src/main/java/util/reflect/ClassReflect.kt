/*
 * Maps a KClass to its Java class and swaps primitive types for their boxed wrappers, so
 * Int::class yields java.lang.Integer rather than int.
 */
package util.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass() =
        (this as ClassBasedDeclarationContainer).jClass.let {
            if (it.isPrimitive) {
                when (it.name) {
                    "double" -> Double::class.javaObjectType
                    "int" -> Int::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "boolean" -> Boolean::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    else -> it
                }
            } else it
        } as Class<T>
