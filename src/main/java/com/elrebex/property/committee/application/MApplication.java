/*
 * Has Tinker load CustomApplicationLike by its string class name, so renaming that class requires
 * updating this string.
 */
package com.elrebex.property.committee.application;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MApplication extends TinkerApplication {
	public MApplication() {
		super(7, "com.elrebex.property.committee.application.CustomApplicationLike",
				"com.tencent.tinker.loader.TinkerLoader", false
		);
	}
}
