/*
 * Finds the classes that implement a given interface by scanning the package folders seen by the
 * context class loader. getAllClassesByInterface takes the interface's package name. getAllClasses
 * turns each file resource for that package path into a directory. findClasses walks each
 * directory recursively and loads each .class file by a fully qualified name built from the
 * package and the nested folder names. The interface's package and its subpackages are searched,
 * so for com.a.Share, classes in com.a.b are included too.
 */
package com.elvedor.android.lib_share.util

import java.io.File
import java.io.IOException

class ClassUtils {
    companion object {
        @Throws(IOException::class, ClassNotFoundException::class)
        fun getAllClassesByInterface(clz: Class<*>): List<Class<*>> {
            if (!clz.isInterface) {
                throw IllegalArgumentException("param MUST BE interface")
            }
            val result: MutableList<Class<*>> = ArrayList()
            // An interface in the default package has no package, so the result is an empty list.
            val packageName = clz.`package`?.name
                ?: return result
            val list = getAllClasses(packageName)
            for (item in list) {
                // 是该接口的派生类，且不是该接口
                if (clz.isAssignableFrom(item) && clz != item) {
                    result.add(item)
                }
            }
            return result
        }

        @Throws(IOException::class, ClassNotFoundException::class)
        private fun getAllClasses(packageName: String): List<Class<*>> {
            //通过当前线程得到类加载器从而得到URL的枚举
            val urLs = Thread.currentThread().contextClassLoader.getResources(
                packageName.replace(".", "/")
            )
            //遍历URL资源
            val directories = ArrayList<File>()
            // The same package can exist under several roots, so every matching resource is
            // collected. A class found under two roots then appears twice in the result.
            while (urLs.hasMoreElements()) {
                val url = urLs.nextElement()// 获取下一个元素
                // Each file resource becomes a File through its decoded URI; other resources, such
                // as jar entries, are skipped.
                if (url.protocol == "file") {
                    directories.add(File(url.toURI())) // 得到文件形式的URL
                }
            }
            val classes = ArrayList<Class<*>>()
            for (directory in directories) {
                classes.addAll(findClasses(directory, packageName))
            }
            return classes
        }

        /**
         * The one-argument Class.forName loads and initializes each scanned class. If any class
         * fails to load, its exception ends the whole scan.
         */
        @Throws(ClassNotFoundException::class)
        private fun findClasses(directory: File, packageName: String): List<Class<*>> {
            val classes: MutableList<Class<*>> = ArrayList()
            if (!directory.exists()) {
                return classes
            }
            val files = directory.listFiles()
            for (file in files!!) {
                if (file.isDirectory) {
                    val dirs = file.name.contains(".")
                    // Each subfolder extends the package name, so folder b under com.a is scanned
                    // as com.a.b.
                    classes.addAll(findClasses(file, packageName + "." + file.name))
                } else if (file.name.endsWith(".class")) {
                    // Strips the suffix, so Outer$Inner.class becomes Outer$Inner. That is the
                    // binary name Class.forName expects for a nested class.
                    val className =
                        file.name.substring(0, file.name.length - ".class".length)
                    // 将Class文件添加到Class结合里面去 这里要注意classes.add(Class.forName(packageName + '.' +className));和classes.add(Class.forName(className));的区别 后者会出现ClassNotFoundException的，前者不会
                    classes.add(Class.forName("$packageName.$className"))
                }
            }
            return classes
        }

    }
}
