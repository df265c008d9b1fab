/*
 * Checks the request signature. The parameters, with api_version and tenantid added, are sorted by
 * name and joined with &, and the secret is appended. The MD5 of that string must appear as sign=.
 */
package com.ixnevex.reslib.util;

import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class RequestParamsSecretTest {

	@Test
	public void signsTheSortedParametersWithTheSecret() throws Exception {
		RequestParamsSecret params = new RequestParamsSecret();
		params.put("page", "2");
		params.put("catid", "1200");
		params.putSecret("s3cret");

		String signed = "api_version=1.3.7&catid=1200&page=2&tenantid=your_tenant_id" + "s3cret";
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
		// %032x keeps leading zeros that BigInteger drops, so the hex is always 32 digits.
		String sign = String.format("%032x", new BigInteger(1, md5));
		assertTrue(params.toString(), params.toString().contains("sign=" + sign));
	}
}
