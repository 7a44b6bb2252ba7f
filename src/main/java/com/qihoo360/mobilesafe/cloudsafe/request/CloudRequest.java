/*
 * Builds one serialized cloud request for a piece of text. The text is normalized, tokenized and
 * packed into a request body with optional key/value items. The body goes into an envelope inside
 * a request that carries client fields, a short token digest and a hashed device id. Any exception
 * during the build is swallowed and yields null.
 */
package com.qihoo360.mobilesafe.cloudsafe.request;

import android.content.Context;
import android.util.Pair;

import com.qihoo360.mobilesafe.cloudsafe.model.ClientInfo;
import com.qihoo360.mobilesafe.cloudsafe.proto.KeywordList;
import com.qihoo360.mobilesafe.cloudsafe.proto.Request;
import com.qihoo360.mobilesafe.cloudsafe.proto.KeyValue;
import com.qihoo360.mobilesafe.cloudsafe.proto.RequestBody;
import com.qihoo360.mobilesafe.cloudsafe.proto.Envelope;
import com.qihoo360.mobilesafe.cloudsafe.common.util.Codec;
import com.qihoo360.mobilesafe.cloudsafe.common.util.Tokenizer;
import com.qihoo360.mobilesafe.cloudsafe.common.util.Normalizer;

import java.util.List;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.ByteString;

/**
 * 
 * 云端请求
 *
 */
public class CloudRequest {

	/**
	 * 将传入的Pair列表转换成Keyvalue数组
	 * @param alList	Pair列表
	 * @return Keyvalue对向量,列表为空时返回null
	 */
	private static Vector<KeyValue> toRequestItems( List<Pair<String, String>> alList){
		 
		// A null or empty list yields null, and callers then leave that items field unset.
		if (alList != null && alList.size() > 0){
			Vector<KeyValue> arrlist = new Vector<KeyValue>();
			
			for (Pair<String, String> pair : alList){
				KeyValue.Builder item = KeyValue.newBuilder();
				// getBytes() encodes with the platform default charset.
				item.setKey(ByteString.copyFrom(pair.first.getBytes()));
				item.setValue(ByteString.copyFrom(pair.second.getBytes()));
				arrlist.add(item.build());
			}
			
			return arrlist;
		}
		
		return null;
	}
	
	/**
	 * 构建云端请求
	 * @param ctx	上下文
	 * @param strInput	要检测的文本
	 * @param alBodyItems	请求包体的列表
	 * @param alRequestItems	Request的列表
	 * @param clientInfo	客户端值
	 * @return 返回pb序列化的请求,失败时返回null
	 */
	public static byte[] buildRequest(Context ctx, final String strInput,
			List<Pair<String, String>> alBodyItems,
			List<Pair<String, String>> alRequestItems,
			ClientInfo clientInfo) {
		try {
			// 设置参数列表
			RequestBody.Builder body = RequestBody.newBuilder();
			
			// 对输入序列进行标准化
			final String strNormalized = Normalizer.normalize(strInput);
			// Also encoded with the default charset.
			final byte[] normalizedUTF8Array = strNormalized.getBytes();
			final ByteString bsNormalized = ByteString
					.copyFrom(normalizedUTF8Array);
			body.setContent(bsNormalized);
			
			// 请求包体中的键值数组
			Vector<KeyValue> bodyItems = toRequestItems(alBodyItems);
			if (bodyItems != null)
				body.setItems(bodyItems);
			
			// 分词
			Vector keywords = new Vector();
			KeywordList.Builder keyword = KeywordList.newBuilder();
			// 对有效(标准化后)序列分词,然后添加到关键字列表
			String[] strTokens = Tokenizer.tokenize(strNormalized);
			// A null token array only leaves the keyword list empty here; the token loop below
			// then joins no tokens.
			if (strTokens != null) {
				for (int i = 0; i < strTokens.length; ++i) {
					// One builder is reused for all keywords, and each build call is made after
					// setting the current token.
					keyword.setKeyword(strTokens[i]);
					keywords.add(keyword.build());
				}
			}

			body.setKeywords(keywords);

			// 封装
			Envelope.Builder env = Envelope.newBuilder();
			env.setBody(body.build());
			env.setType(0);

			Request.Builder request = Request.newBuilder();
			request.setType(Request.Type.URL);
			//设置CLientInfo的值
			request.setProduct(clientInfo.product);
			request.setAppKey(clientInfo.appKey);
			request.setVersion(clientInfo.version);
			
			// 计算request的token值
			StringBuffer sb = new StringBuffer();
			StringBuffer tokenString = new StringBuffer();
			// Example: tokens ["abc", "defg"] give sb "abc|defg" and tokenString "abde", the first
			// two characters of each token.
			for (int i = 0; strTokens != null && i < strTokens.length; i++) {
				if (i > 0)
					sb.append("|");

				sb.append(strTokens[i]);

				tokenString.append(strTokens[i].substring(0, 2));
			}

			new StringBuilder(String.valueOf(sb.toString())).append("\t")
					.append(Codec.encode(Codec.encode(strNormalized.getBytes())))
					.append("\n").toString();

			final String strDigest = com.qihoo360.mobilesafe.cloudsafe.common.util.Digest
					.hash(tokenString.toString() + clientInfo.appKey + "__360URL__");
			// Keeps only the last 8 characters of the digest. A 32-character digest gives
			// substring(24, 32). A shorter digest is used whole.
			request.setToken(strDigest.length() >= 8 ? strDigest.substring(
					strDigest.length() - 8, strDigest.length()) : strDigest);
			// 设置其它参数
			request.setClientId(com.qihoo360.mobilesafe.cloudsafe.common.util.Digest.hash(Codec
					.getDeviceId(ctx)));

			// This fixed extra string is sent with every request.
			request.setExtra("wdid:1");
			
			Vector<Envelope> envs = new Vector<Envelope>();
			envs.add(env.build());
			request.setEnvelopes(envs);
			
			// Request-level items are set only when the list gives a non-null vector, mirroring
			// the body items above.
			final Vector<KeyValue> requestItems = toRequestItems(alRequestItems);
			if (requestItems != null)
				request.setItems(requestItems);

			// 序列化为byte[]返回
			return request.build().toByteArray();

		} catch (Exception e) {
		}
		
		// Reached only when any step above threw.
		return null;
	}

}
