package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.security.MessageDigest;

/**
 * Calls a workflow manager's RMI stub through its remote reference. The RMI stub of current JDKs
 * refuses every method declared on an interface that does not extend Remote, and WFManager takes
 * nearly all of its methods from CommonWFManager, which does not. The call goes out as the stub
 * would send it: same reference, same method hash.
 */
class RemoteWFManager
{
	static WFManager of(final WFManager stub)
	{
		if (stub == null || !Proxy.isProxyClass(stub.getClass()))
			return stub;
		final RemoteRef ref = ((RemoteObject) Proxy.getInvocationHandler(stub)).getRef();
		return (WFManager) Proxy.newProxyInstance(WFManager.class.getClassLoader(),
				new Class<?>[] { WFManager.class }, (proxy, method, args) -> {
					if (method.getDeclaringClass() == Object.class)
						return method.invoke(stub, args);
					try {
						return ref.invoke(stub, method, args, methodHash(method));
					} catch (RuntimeException | Error e) {
						throw e;
					} catch (Exception e) {
						for (Class<?> declared : method.getExceptionTypes())
							if (declared.isInstance(e))
								throw e;
						throw new UnexpectedException("unexpected exception", e);
					}
				});
	}

	/**
	 * The RMI method hash: the first 8 bytes, little-endian, of the SHA-1 digest of the method
	 * name and descriptor written as one modified-UTF-8 string.
	 */
	static long methodHash(Method method) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(method.getName()
				+ MethodType.methodType(method.getReturnType(), method.getParameterTypes()).toMethodDescriptorString());
		byte[] digest = MessageDigest.getInstance("SHA").digest(bytes.toByteArray());
		long hash = 0;
		for (int i = 0; i < 8; i++)
			hash += (long) (digest[i] & 0xFF) << (i * 8);
		return hash;
	}
}
