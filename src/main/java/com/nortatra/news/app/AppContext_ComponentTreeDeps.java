/*
 * An empty final class with no members or logic of its own.
 */
package com.nortatra.news.app;

public final class AppContext_ComponentTreeDeps {
}
