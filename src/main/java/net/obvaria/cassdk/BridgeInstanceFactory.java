/*
 * Creates, checks and frees the CasAndroidArmBridge objects held in FaceApiCasAndroid's
 * commons-pool2 pool. Each new object is fully initialized before the pool gets it, and destroying
 * an object releases its native handles.
 */
package net.obvaria.cassdk;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * {@link CasAndroidArmBridge}实例对象对象池管理工厂
 */
class BridgeInstanceFactory implements PooledObjectFactory<CasAndroidArmBridge>{

	@Override
	public PooledObject<CasAndroidArmBridge> makeObject() throws Exception {
		return new DefaultPooledObject<CasAndroidArmBridge>(new CasAndroidArmBridge().init());
	}

	@Override
	public void destroyObject(PooledObject<CasAndroidArmBridge> p)
			throws Exception {
		p.getObject().destroy();
	}

	@Override
	public boolean validateObject(PooledObject<CasAndroidArmBridge> p) {
		// A bridge counts as valid only if its native init succeeded. Any failure code or
		// LICENSE_ERROR left by init fails this check.
		return p.getObject().getStatus()==SdkStatus.SDK_INIT_OK;
	}

	/**
	 * Borrowing or returning a bridge needs no extra work, so it keeps its native handles while
	 * idle in the pool.
	 */
	@Override
	public void activateObject(PooledObject<CasAndroidArmBridge> p)
			throws Exception {
	}

	@Override
	public void passivateObject(PooledObject<CasAndroidArmBridge> p)
			throws Exception {
	}

}
