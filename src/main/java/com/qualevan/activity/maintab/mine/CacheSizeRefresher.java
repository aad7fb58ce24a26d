/*
 * Posted runnable that asks for the package's storage stats with the clear flag off, so the result
 * only updates the size label.
 */
package com.qualevan.activity.maintab.mine;

class CacheSizeRefresher implements Runnable {

	final SettingsFragment owner;

	CacheSizeRefresher(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.cacheObserver.setClearRequested(false);
		owner.sizeLoader.getpkginfo("com.qualevan", owner.cacheObserver);
	}

}
