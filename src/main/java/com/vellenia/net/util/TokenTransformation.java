/*
 * Reads claims from an existing JWT and builds new HMAC256-signed JWTs with the auth0 java-jwt
 * library. analiysisRainMakerToken copies the issuer, client_id, username and scope into a
 * RainMakerToken. createToken turns that object into a new token whose signing key comes from the
 * issuer. createTokenByTuya builds a token of similar shape from user fields, keyed by the uid.
 * Both builders set the issuer Sjty-Client, a random UUID subject and a 30-day expiry.
 */
package com.vellenia.net.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Date;
import java.util.UUID;

public class TokenTransformation {

    private static final String TAG = "TokenTransformation";


    public static class RainMaker {


        /**
         * 解析rainmaker的token
         *
         * @param rainMakerToken
         */
        public static RainMakerToken analiysisRainMakerToken(String rainMakerToken) {
            // 使用解析库解析token
            DecodedJWT decode = JWT.decode(rainMakerToken);
            // JWT.decode parses the header and payload without any key, and throws
            // JWTDecodeException for a malformed string.
            decode.getAlgorithm();
            decode.getKeyId();
            String iss = decode.getIssuer();
            // asString yields null when the claim is missing or is not a string.
            String client_id = decode.getClaim("client_id").asString();
            String username = decode.getClaim("username").asString();
            String scope = decode.getClaim("scope").asString();

            RainMakerToken ret = new RainMakerToken();
            ret.clientId = client_id;
            ret.iss = iss;
            ret.username = username;
            ret.scope = scope;
            return ret;
        }

        /**
         * analiysisRainMakerToken does not fill productId or provider.
         */
        public static class RainMakerToken {
            public String clientId;
            public String iss;
            public String username;
            public String scope;
            public Long productId;
            public String provider;
        }

    }

    public static class SjtyTokenUtil {

        public static String createTokenByTuya(String uid, String nikeName, String contactKey, String portrait, Long productId){

            // The HMAC key is user_ plus the first nine characters of uid. A uid shorter than nine
            // characters makes substring throw StringIndexOutOfBoundsException.
            String secret = "user_" + uid.substring(0, 9);
            
            String issOther = "https://app-support.tuyacn.com/" + secret;
            // The 30L keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, which is
            // above the int maximum of 2,147,483,647.
            String token = JWT.create()
                    //发表人
                    .withIssuer("Sjty-Client")
                    //此Token的所体现的人
                    .withSubject(UUID.randomUUID().toString())
                    //失效时间, 30天
                    .withExpiresAt(new Date( System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000) ))
                    //发行时间
                    .withIssuedAt(new Date(System.currentTimeMillis()))
                    //第1个Private Claim
                    .withClaim("username", uid)
                    .withClaim("scope","tuya.APP")
                    .withClaim("productId",productId)
                    .withClaim("issOther", issOther)
                    .withClaim("provider", "TUYA")
                    //第2个Private Claim
                    .withClaim("nikeName", nikeName)
                    //第3个Private Claim
                    .withClaim("contactKey", contactKey)
                    //第4个Private Claim
                    .withClaim("portrait", portrait)
                    //签名
                    .sign(Algorithm.HMAC256(secret));
            return token;
        }

        public static String createToken(RainMaker.RainMakerToken rainmakerToken){
            // The key is the text after the last slash of iss, for example abc for an issuer
            // ending in /abc. With no slash, lastIndexOf gives -1 and the whole issuer becomes the
            // key; a null issuer throws NullPointerException.
            String iss = rainmakerToken.iss;
            // 截取最后一个 / 到结尾， 作为 HMACSHA256 的密钥
            String secret = iss.substring(iss.lastIndexOf("/") + 1);
            String token = JWT.create()
                    //发表人
                    .withIssuer("Sjty-Client")
                    //此Token的所体现的人
                    .withSubject(UUID.randomUUID().toString())
                    //失效时间, 30天
                    .withExpiresAt(new Date( System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000) ))
                    //发行时间
                    .withIssuedAt(new Date(System.currentTimeMillis()))
                    //第1个Private Claim
                    .withClaim("username", rainmakerToken.username)
                    .withClaim("scope",rainmakerToken.scope)
                    .withClaim("productId",rainmakerToken.productId)
                    .withClaim("issOther", iss)
                    .withClaim("provider", "AWS-RAINMAKER-" + secret)
                    //签名
                    .sign(Algorithm.HMAC256(secret));
            return token;
        }
    }

}
