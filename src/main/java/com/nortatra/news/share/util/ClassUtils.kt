/*
 * Finds the classes that implement or extend a given interface by scanning the compiled class
 * directories for that interface's package. getAllClassesByInterface checks its argument,
 * getAllClasses turns the package into directories on the classpath, and findClasses walks each
 * directory tree and loads every .class file by name.
 */
package com.nortatra.news.share.util

import java.io.File

/**
 * Recurses into subdirectories and extends the package name with each directory's name; a missing
 * directory gives an empty list.
 */
private fun findClasses(directory: File, packageName: String): List<Class<*>> {
    val classes = java.util.ArrayList<Class<*>>()
    if (!directory.exists()) {
        return classes
    }
    val files = directory.listFiles()
    // listFiles returns null when the directory can't be listed, and the !! then throws
    // NullPointerException.
    for (file in files!!) {
        if (file.isDirectory) {
            assert(!file.name.contains("."))
            classes.addAll(findClasses(file, packageName + "." + file.name))
        } else if (file.name.endsWith(".class")) {
            // Strips the six-character ".class" suffix, so "Foo.class" under package "a.b" loads
            // "a.b.Foo".
            val className = file.name.substring(0, file.name.length - 6)
            // Class.forName with a single argument initializes the class, so its static
            // initializers run during the scan.
            val clazz = Class.forName("$packageName.$className")
            assert(clazz != null)
            classes.add(clazz)
        }
    }
    return classes
}

private fun getAllClasses(pack: String): List<Class<*>> {
    // Each file resource is read as a file system path through its decoded URI.
    val resources = Thread.currentThread().contextClassLoader.getResources(pack.replace(".", "/"))
    val dirs = java.util.ArrayList<File>()
    while (resources.hasMoreElements()) {
        val resource = resources.nextElement()
        // Only directory-backed resources are scanned; entries inside jar files use another
        // protocol and are skipped.
        if (resource.protocol == "file") {
            dirs.add(File(resource.toURI()))
        }
    }
    val classList = java.util.ArrayList<Class<*>>()
    for (directory in dirs) {
        classList.addAll(findClasses(directory, pack))
    }
    return classList
}

class ClassUtils {

    companion object {

        /** 获取所有class, 通过接口 */
        fun getAllClassesByInterface(clz: Class<*>): List<Class<*>> {
            if (!clz.isInterface) {
                throw IllegalArgumentException("param MUST BE interface")
            }
            val list = ArrayList<Class<*>>()
            // An interface with no package yields an empty list.
            val name = clz.`package`?.name ?: return list
            for (c in getAllClasses(name)) {
                // isAssignableFrom also matches subinterfaces and abstract classes; the interface
                // itself is excluded.
                if (clz.isAssignableFrom(c) && clz != c) {
                    list.add(c)
                }
            }
            return list
        }

    }
}
