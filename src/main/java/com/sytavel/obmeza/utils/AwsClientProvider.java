/*
 * Lazily builds and caches, in static fields, one chain of AWS objects: an anonymous Cognito
 * credentials provider feeds the S3 client, and the S3 client feeds the TransferUtility. Each
 * getter builds what it depends on through the getter below it, so any entry point creates the
 * whole chain on first use. Later calls return the cached objects whatever Context is passed.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;

import config.api.ApiEndpoints;

/**
 * AWS客户端提供器
 */
public class AwsClientProvider {
    /**
     * Set once on first use and never replaced, so the Context given to later calls has no effect.
     */
    private static CognitoCachingCredentialsProvider credentialsProvider;
    private static AmazonS3Client s3Client;
    private static TransferUtility transferUtility;


    /**
     * 返回凭证提供器
     */
    private static CognitoCachingCredentialsProvider getCredentialsProvider(Context applicationContext) {
        if (null == credentialsProvider) {
            // Stores only the application context, so passing an activity does not keep it alive.
            // The region is fixed to US_EAST_1; the identity pool answers at the storage setting.
            AmazonCognitoIdentityClient identityClient =
                    new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
            identityClient.setRegion(Region.getRegion(Regions.US_EAST_1));
            identityClient.setEndpoint(ApiEndpoints.getStorageUrl());
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    applicationContext.getApplicationContext(), null,
                    "us-east-1:00000000-0000-0000-0000-000000000000",
                    null, null, identityClient, null);
        }
        return credentialsProvider;
    }

    /**
     * 获取AWS S3Client
     */
    public static AmazonS3Client getS3Client(Context applicationContext) {
        if (null == s3Client) {
            // The S3 client and the identity client both point at the storage setting, so uploads
            // and credential requests use the same base address.
            s3Client = new AmazonS3Client(getCredentialsProvider(applicationContext.getApplicationContext()));
            s3Client.setEndpoint(ApiEndpoints.getStorageUrl());
        }

        return s3Client;
    }

    /**
     * 传输工具
     */
    public static TransferUtility getTransferUtility(Context applicationContext) {
        if (null == transferUtility) {
            // Built on the cached S3 client, so it shares the credentials and endpoint set above.
            transferUtility = new TransferUtility(getS3Client(applicationContext.getApplicationContext()), applicationContext.getApplicationContext());
        }
        return transferUtility;
    }
}
