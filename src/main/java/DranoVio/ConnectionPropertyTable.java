/*
 * Supplies connection-property metadata as one flat array of strings held in a fixed table. The
 * single static instance builds the array on its first getPropertyMetadata call, keeps it in
 * metadataCache, and hands back that same array on every later call. Each property takes 19
 * consecutive slots, and the table holds indices 0 to 5775, which is 5776 strings or 304
 * properties. A reader finds property k at index 19*k: AuthScheme is the fifth property (k = 4),
 * so its record starts at 76 and ends at 94. Because no copy is made, every caller shares one
 * array.
 */
package DranoVio;

// ConnectionPropertyProvider backed by a static metadata table.
class ConnectionPropertyTable implements ConnectionPropertyProvider {
	/**
	 * Shared provider created when the class is initialised. Callers that go through this field
	 * share one metadataCache, so the table is built at most once for them. Any separate instance
	 * created with new keeps its own cache and builds its own copy.
	 */
	public static ConnectionPropertyTable instance = new ConnectionPropertyTable();
	/**
	 * Holds null until the first getPropertyMetadata call finishes. After that it points at the
	 * flat 19-slots-per-property array and is never cleared or replaced by the shown code.
	 */
	private String[] metadataCache = null;
	
	/**
	 * Returns the flat property table, building it on the first call and returning the cached
	 * reference afterwards. To read field f (0 to 18) of property k, use index 19*k + f. For
	 * example, the type slot (offset 2) of the second property, AggregateFiles, is index 19*1 + 2
	 * = 21, which holds "boolean". Offset 15 repeats the name at offset 0: index 0 and index 15
	 * both hold "AccessKey". Callers must treat the result as read-only. Writing into it changes
	 * what every later caller of this instance sees, because the same array object is handed out
	 * each time.
	 */
	@Override
	public String[] getPropertyMetadata() {
		// A non-null cache means the table was already built, so the method returns at once
		// instead of allocating the 5776-entry array again. The check relies on metadataCache
		// being set only after the full array has been constructed.
		if (metadataCache != null) {
			// Returns the cached array itself, not a copy, so repeated calls give back the
			// identical object (result1 == result2).
			return metadataCache;
		}
		
		
		// Flat table of connection properties, 19 consecutive fields per property.
		String[] metadata = new String[] {
		// #0
		"AccessKey",
		// #1
		"Access Key",
		// #2
		"String",
		// #3
		"",
		// #4
		"",
		// #5
		"The access key used to authenticate to Microsoft Excel. This value is accessible from your security credentials page.",
		// #6
		"false",
		// #7
		"Authentication",
		// #8
		"true",
		// #9
		"SENSITIVE",
		// #10
		"2",
		// #11
		"1",
		// #12
		"AuthScheme=IAMSecretKey,HMAC",
		// #13
		"",
		// #14
		"",
		// #15
		"AccessKey",
		// #16
		"RequiredBasic",
		// #17
		"",
		// #18
		"",
		// #19
		"AggregateFiles",
		// #20
		"Aggregate Files",
		// #21
		"boolean",
		// #22
		"false",
		// #23
		"",
		// #24
		"Enables the ability to aggregate the content of identically-named sheets across multiple workbook files.",
		// #25
		"false",
		// #26
		"Data",
		// #27
		"true",
		// #28
		"",
		// #29
		"12",
		// #30
		"6",
		// #31
		"",
		// #32
		"",
		// #33
		"",
		// #34
		"AggregateFiles",
		// #35
		"",
		// #36
		"",
		// #37
		"",
		// #38
		"AllowFormula",
		// #39
		"Allow Formula",
		// #40
		"boolean",
		// #41
		"true",
		// #42
		"",
		// #43
		"Specifies whether to treat values starting with an equals (=) sign as formulas during inserts and updates.",
		// #44
		"false",
		// #45
		"Data",
		// #46
		"true",
		// #47
		"",
		// #48
		"1",
		// #49
		"6",
		// #50
		"",
		// #51
		"",
		// #52
		"",
		// #53
		"AllowFormula",
		// #54
		"",
		// #55
		"",
		// #56
		"",
		// #57
		"AuthKey",
		// #58
		"Auth Key",
		// #59
		"String",
		// #60
		"",
		// #61
		"",
		// #62
		"The authentication secret used to request and obtain the OAuth Access Token.",
		// #63
		"false",
		// #64
		"OAuth",
		// #65
		"true",
		// #66
		"SENSITIVE",
		// #67
		"33",
		// #68
		"10",
		// #69
		"OAuthVersion=1.0",
		// #70
		"",
		// #71
		"OAUTHFIELD",
		// #72
		"AuthKey",
		// #73
		"",
		// #74
		"",
		// #75
		"",
		// #76
		"AuthScheme",
		// #77
		"Auth Scheme",
		// #78
		"String",
		// #79
		"NONE",
		// #80
		"AwsRootKeys,AwsEC2Roles,AwsIAMRoles,ADFS,Okta,PingFederate,AwsTempCredentials,AwsCredentialsFile,AzureAD,Keycloak,AzureMSI,AzureServicePrincipal,AzureServicePrincipalCert,AccessKey,AzureStorageSAS,IAMSecretKey,HMAC,OAuth,Basic,OneLogin,NTLM,SFTP,None,Negotiate,OAuthClient,OAuthJWT,OAuthPKCE,GCPInstanceAccount,Digest,OAuthPassword,NONE",
		// #81
		"The type of authentication to use when connecting to remote services.",
		// #82
		"false",
		// #83
		"Authentication",
		// #84
		"true",
		// #85
		"",
		// #86
		"1",
		// #87
		"1",
		// #88
		"ConnectionType=Local,Amazon S3,Azure Blob Storage,Azure Data Lake Storage Gen1,Azure Data Lake Storage Gen2,Azure Data Lake Storage Gen2 SSL,Azure Files,Box,Dropbox,FTP,FTPS,Google Cloud Storage,Google Drive,HDFS,HDFS Secure,HTTP,HTTPS,IBM Object Storage Source,OneDrive,OneLake,Oracle Cloud Storage,SFTP,SharePoint REST,SharePoint SOAP,Wasabi",
		// #89
		"",
		// #90
		"",
		// #91
		"AuthScheme",
		// #92
		"RequiredBasic",
		// #93
		"",
		// #94
		"",
		// #95
		"AuthToken",
		// #96
		"Auth Token",
		// #97
		"String",
		// #98
		"",
		// #99
		"",
		// #100
		"The authentication token used to request and obtain the OAuth Access Token.",
		// #101
		"false",
		// #102
		"OAuth",
		// #103
		"true",
		// #104
		"SENSITIVE",
		// #105
		"32",
		// #106
		"10",
		// #107
		"OAuthVersion=1.0",
		// #108
		"",
		// #109
		"OAUTHFIELD",
		// #110
		"AuthToken",
		// #111
		"",
		// #112
		"",
		// #113
		"",
		// #114
		"AutoCache",
		// #115
		"Auto Cache",
		// #116
		"boolean",
		// #117
		"false",
		// #118
		"",
		// #119
		"Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.",
		// #120
		"false",
		// #121
		"Caching",
		// #122
		"true",
		// #123
		"",
		// #124
		"1",
		// #125
		"40",
		// #126
		"",
		// #127
		"",
		// #128
		"",
		// #129
		"AutoCache",
		// #130
		"",
		// #131
		"",
		// #132
		"",
		// #133
		"AWSAccessKey",
		// #134
		"AWS Access Key",
		// #135
		"String",
		// #136
		"",
		// #137
		"",
		// #138
		"Specifies your AWS account access key. This value is accessible from your AWS security credentials page.",
		// #139
		"true",
		// #140
		"AWS Authentication",
		// #141
		"true",
		// #142
		"SENSITIVE",
		// #143
		"5",
		// #144
		"3",
		// #145
		"AuthScheme=AwsRootKeys,AwsIAMRoles,AwsTempCredentials",
		// #146
		"",
		// #147
		"",
		// #148
		"AWSAccessKey",
		// #149
		"RequiredBasic",
		// #150
		"",
		// #151
		"true",
		// #152
		"AWSCertificate",
		// #153
		"AWS Certificate",
		// #154
		"String",
		// #155
		"",
		// #156
		"",
		// #157
		"The absolute path to the certificate file or the certificate content in PEM format encoded in base64.",
		// #158
		"false",
		// #159
		"",
		// #160
		"true",
		// #161
		"",
		// #162
		"",
		// #163
		"",
		// #164
		"AuthScheme=AwsIAMRolesAnywhere",
		// #165
		"",
		// #166
		"",
		// #167
		"AWSCertificate",
		// #168
		"RequiredBasic",
		// #169
		"",
		// #170
		"",
		// #171
		"AWSCertificatePassword",
		// #172
		"AWS Certificate Password",
		// #173
		"String",
		// #174
		"",
		// #175
		"",
		// #176
		"The password for the certificate if applicable, otherwise leave blank.",
		// #177
		"false",
		// #178
		"",
		// #179
		"true",
		// #180
		"PASSWORD",
		// #181
		"",
		// #182
		"",
		// #183
		"AuthScheme=AwsIAMRolesAnywhere",
		// #184
		"",
		// #185
		"",
		// #186
		"AWSCertificatePassword",
		// #187
		"UnrequiredBasic",
		// #188
		"",
		// #189
		"",
		// #190
		"AWSCertificateType",
		// #191
		"AWS Certificate Type",
		// #192
		"String",
		// #193
		"PEM_FILE",
		// #194
		"PEM_FILE,PEM_BLOB",
		// #195
		"The type of AWSCertificate .",
		// #196
		"false",
		// #197
		"",
		// #198
		"true",
		// #199
		"",
		// #200
		"",
		// #201
		"",
		// #202
		"AuthScheme=AwsIAMRolesAnywhere",
		// #203
		"",
		// #204
		"",
		// #205
		"AWSCertificateType",
		// #206
		"RequiredBasic",
		// #207
		"",
		// #208
		"",
		// #209
		"AWSExternalId",
		// #210
		"AWS External Id",
		// #211
		"String",
		// #212
		"",
		// #213
		"",
		// #214
		"A unique identifier that might be required when you assume a role in another account.",
		// #215
		"true",
		// #216
		"AWS Authentication",
		// #217
		"true",
		// #218
		"",
		// #219
		"45",
		// #220
		"3",
		// #221
		"AuthScheme=AwsIAMRoles",
		// #222
		"",
		// #223
		"",
		// #224
		"AWSExternalId",
		// #225
		"UnrequiredBasic",
		// #226
		"",
		// #227
		"",
		// #228
		"AWSPrincipalARN",
		// #229
		"AWS Principal ARN",
		// #230
		"String",
		// #231
		"",
		// #232
		"",
		// #233
		"The ARN of the SAML Identity provider in your AWS account.",
		// #234
		"false",
		// #235
		"AWS Authentication",
		// #236
		"true",
		// #237
		"",
		// #238
		"15",
		// #239
		"3",
		// #240
		"AuthScheme=PingFederate",
		// #241
		"",
		// #242
		"",
		// #243
		"AWSPrincipalARN",
		// #244
		"UnrequiredBasic",
		// #245
		"",
		// #246
		"",
		// #247
		"AWSPrivateKey",
		// #248
		"AWS Private Key",
		// #249
		"String",
		// #250
		"",
		// #251
		"",
		// #252
		"The absolute path to the private key file or the private key content in PEM format encoded in base64.",
		// #253
		"false",
		// #254
		"",
		// #255
		"true",
		// #256
		"",
		// #257
		"",
		// #258
		"",
		// #259
		"AuthScheme=AwsIAMRolesAnywhere",
		// #260
		"",
		// #261
		"",
		// #262
		"AWSPrivateKey",
		// #263
		"RequiredBasic",
		// #264
		"",
		// #265
		"",
		// #266
		"AWSPrivateKeyPassword",
		// #267
		"AWS Private Key Password",
		// #268
		"String",
		// #269
		"",
		// #270
		"",
		// #271
		"The password for the private key if it is encrypted, otherwise leave blank.",
		// #272
		"false",
		// #273
		"",
		// #274
		"true",
		// #275
		"PASSWORD",
		// #276
		"",
		// #277
		"",
		// #278
		"AuthScheme=AwsIAMRolesAnywhere",
		// #279
		"",
		// #280
		"",
		// #281
		"AWSPrivateKeyPassword",
		// #282
		"UnrequiredBasic",
		// #283
		"",
		// #284
		"",
		// #285
		"AWSPrivateKeyType",
		// #286
		"AWS Private Key Type",
		// #287
		"String",
		// #288
		"PEM_FILE",
		// #289
		"PEM_FILE,PEM_BLOB",
		// #290
		"The type of AWSPrivateKey .",
		// #291
		"false",
		// #292
		"",
		// #293
		"true",
		// #294
		"",
		// #295
		"",
		// #296
		"",
		// #297
		"AuthScheme=AwsIAMRolesAnywhere",
		// #298
		"",
		// #299
		"",
		// #300
		"AWSPrivateKeyType",
		// #301
		"RequiredBasic",
		// #302
		"",
		// #303
		"",
		// #304
		"AWSProfileARN",
		// #305
		"AWS Profile ARN",
		// #306
		"String",
		// #307
		"",
		// #308
		"",
		// #309
		"Profile to pull policies from.",
		// #310
		"false",
		// #311
		"",
		// #312
		"true",
		// #313
		"",
		// #314
		"",
		// #315
		"",
		// #316
		"AuthScheme=AwsIAMRolesAnywhere",
		// #317
		"",
		// #318
		"",
		// #319
		"AWSProfileARN",
		// #320
		"RequiredBasic",
		// #321
		"",
		// #322
		"",
		// #323
		"AWSRegion",
		// #324
		"AWS Region",
		// #325
		"String",
		// #326
		"NORTHERNVIRGINIA",
		// #327
		"OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,TAIPEI,HYDERABAD,JAKARTA,MALAYSIA,MELBOURNE,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,THAILAND,TOKYO,CENTRAL,CALGARY,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,SPAIN,STOCKHOLM,ZURICH,TELAVIV,MEXICOCENTRAL,BAHRAIN,UAE,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST,ISOLATEDUSEAST,ISOLATEDUSEASTB,ISOLATEDUSEASTF,ISOLATEDUSSOUTHF,ISOLATEDUSWEST,ISOLATEDEUWEST",
		// #328
		"The hosting region for your Amazon Web Services.",
		// #329
		"true",
		// #330
		"AWS Authentication",
		// #331
		"true",
		// #332
		"",
		// #333
		"20",
		// #334
		"3",
		// #335
		"ConnectionType=Amazon S3",
		// #336
		"",
		// #337
		"",
		// #338
		"AWSRegion",
		// #339
		"RequiredBasic",
		// #340
		"",
		// #341
		"",
		// #342
		"AWSRoleARN",
		// #343
		"AWS Role ARN",
		// #344
		"String",
		// #345
		"",
		// #346
		"",
		// #347
		"The Amazon Resource Name of the role to use when authenticating.",
		// #348
		"true",
		// #349
		"AWS Authentication",
		// #350
		"true",
		// #351
		"",
		// #352
		"10",
		// #353
		"3",
		// #354
		"AuthScheme=AwsIAMRoles,AwsIAMRolesAnywhere",
		// #355
		"",
		// #356
		"",
		// #357
		"AWSRoleARN",
		// #358
		"RequiredBasic",
		// #359
		"arn:aws:iam::accountid:role/role-name",
		// #360
		"",
		// #361
		"AWSSecretKey",
		// #362
		"AWS Secret Key",
		// #363
		"String",
		// #364
		"",
		// #365
		"",
		// #366
		"Your AWS account secret key. This value is accessible from your AWS security credentials page.",
		// #367
		"true",
		// #368
		"AWS Authentication",
		// #369
		"true",
		// #370
		"SENSITIVE",
		// #371
		"6",
		// #372
		"3",
		// #373
		"AuthScheme=AwsRootKeys,AwsIAMRoles,AwsTempCredentials",
		// #374
		"",
		// #375
		"",
		// #376
		"AWSSecretKey",
		// #377
		"RequiredBasic",
		// #378
		"",
		// #379
		"true",
		// #380
		"AWSSessionDuration",
		// #381
		"AWS Session Duration",
		// #382
		"int",
		// #383
		"3600",
		// #384
		"",
		// #385
		"Duration, in seconds, for the resulting session.",
		// #386
		"false",
		// #387
		"",
		// #388
		"true",
		// #389
		"",
		// #390
		"",
		// #391
		"",
		// #392
		"AuthScheme=AwsIAMRolesAnywhere",
		// #393
		"",
		// #394
		"",
		// #395
		"AWSSessionDuration",
		// #396
		"UnrequiredBasic",
		// #397
		"",
		// #398
		"",
		// #399
		"AWSSessionToken",
		// #400
		"AWS Session Token",
		// #401
		"String",
		// #402
		"",
		// #403
		"",
		// #404
		"Your AWS session token.",
		// #405
		"false",
		// #406
		"AWS Authentication",
		// #407
		"true",
		// #408
		"SENSITIVE",
		// #409
		"35",
		// #410
		"3",
		// #411
		"AuthScheme=AwsTempCredentials",
		// #412
		"",
		// #413
		"",
		// #414
		"AWSSessionToken",
		// #415
		"RequiredBasic",
		// #416
		"",
		// #417
		"",
		// #418
		"AWSTrustAnchorARN",
		// #419
		"AWS Trust Anchor ARN",
		// #420
		"String",
		// #421
		"",
		// #422
		"",
		// #423
		"Trust anchor to use for authentication.",
		// #424
		"false",
		// #425
		"",
		// #426
		"true",
		// #427
		"",
		// #428
		"",
		// #429
		"",
		// #430
		"AuthScheme=AwsIAMRolesAnywhere",
		// #431
		"",
		// #432
		"",
		// #433
		"AWSTrustAnchorARN",
		// #434
		"RequiredBasic",
		// #435
		"",
		// #436
		"",
		// #437
		"AWSWebIdentityToken",
		// #438
		"AWS Web Identity Token",
		// #439
		"String",
		// #440
		"",
		// #441
		"",
		// #442
		"The OAuth 2.0 access token or OpenID Connect ID token that is provided by an identity provider.",
		// #443
		"false",
		// #444
		"AWS Authentication",
		// #445
		"true",
		// #446
		"SENSITIVE",
		// #447
		"64",
		// #448
		"3",
		// #449
		"AuthScheme=AwsWebIdentity",
		// #450
		"",
		// #451
		"",
		// #452
		"AWSWebIdentityToken",
		// #453
		"UnrequiredBasic",
		// #454
		"",
		// #455
		"",
		// #456
		"AzureAccessKey",
		// #457
		"Azure Access Key",
		// #458
		"String",
		// #459
		"",
		// #460
		"",
		// #461
		"The storage key associated with your Azure account.",
		// #462
		"true",
		// #463
		"Azure Authentication",
		// #464
		"true",
		// #465
		"SENSITIVE",
		// #466
		"10",
		// #467
		"4",
		// #468
		"AuthScheme=AccessKey,Azure",
		// #469
		"",
		// #470
		"",
		// #471
		"AzureAccessKey",
		// #472
		"RequiredBasic",
		// #473
		"",
		// #474
		"",
		// #475
		"AzureEnvironment",
		// #476
		"Azure Environment",
		// #477
		"String",
		// #478
		"GLOBAL",
		// #479
		"GLOBAL,CHINA,USGOVT,USGOVTDOD",
		// #480
		"Specifies the Azure network environment to which you will connect. Must be the same network to which your Azure account was added.",
		// #481
		"false",
		// #482
		"Azure Authentication",
		// #483
		"true",
		// #484
		"",
		// #485
		"30",
		// #486
		"4",
		// #487
		"",
		// #488
		"",
		// #489
		"",
		// #490
		"AzureEnvironment",
		// #491
		"",
		// #492
		"",
		// #493
		"",
		// #494
		"AzureSharedAccessSignature",
		// #495
		"Azure Shared Access Signature",
		// #496
		"String",
		// #497
		"",
		// #498
		"",
		// #499
		"A shared access key signature that may be used for authentication.",
		// #500
		"true",
		// #501
		"Azure Authentication",
		// #502
		"true",
		// #503
		"SENSITIVE",
		// #504
		"15",
		// #505
		"4",
		// #506
		"AuthScheme=Azure,AzureStorageSAS",
		// #507
		"",
		// #508
		"",
		// #509
		"AzureSharedAccessSignature",
		// #510
		"RequiredBasic",
		// #511
		"",
		// #512
		"",
		// #513
		"AzureStorageAccount",
		// #514
		"Azure Storage Account",
		// #515
		"String",
		// #516
		"",
		// #517
		"",
		// #518
		"The name of your Azure storage account.",
		// #519
		"true",
		// #520
		"Azure Authentication",
		// #521
		"true",
		// #522
		"",
		// #523
		"5",
		// #524
		"4",
		// #525
		"ConnectionType=Azure Files,Azure Blob Storage,Azure Data Lake Storage Gen1,Azure Data Lake Storage Gen2,Azure Data Lake Storage Gen2 SSL",
		// #526
		"",
		// #527
		"",
		// #528
		"AzureStorageAccount",
		// #529
		"RequiredBasic",
		// #530
		"",
		// #531
		"",
		// #532
		"AzureTenant",
		// #533
		"Azure Tenant",
		// #534
		"String",
		// #535
		"",
		// #536
		"",
		// #537
		"Identifies the Microsoft Excel tenant being used to access data. Accepts either the tenant's domain name (for example, contoso.onmicrosoft.com ) or its directory (tenant) ID.",
		// #538
		"true",
		// #539
		"Azure Authentication",
		// #540
		"true",
		// #541
		"",
		// #542
		"20",
		// #543
		"4",
		// #544
		"AuthScheme=AzureServicePrincipal,AzureServicePrincipalCert,AzurePassword",
		// #545
		"",
		// #546
		"",
		// #547
		"AzureTenant",
		// #548
		"RequiredBasic",
		// #549
		"",
		// #550
		"",
		// #551
		"BrowsableSchemas",
		// #552
		"Browsable Schemas",
		// #553
		"String",
		// #554
		"",
		// #555
		"",
		// #556
		"Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .",
		// #557
		"false",
		// #558
		"Schema",
		// #559
		"true",
		// #560
		"",
		// #561
		"2",
		// #562
		"35",
		// #563
		"",
		// #564
		"",
		// #565
		"",
		// #566
		"BrowsableSchemas",
		// #567
		"",
		// #568
		"",
		// #569
		"",
		// #570
		"BufferChanges",
		// #571
		"Buffer Changes",
		// #572
		"boolean",
		// #573
		"true",
		// #574
		"",
		// #575
		"Specifies whether to wait until the connection is closed to apply changes made to workbook data.",
		// #576
		"false",
		// #577
		"Connection",
		// #578
		"true",
		// #579
		"",
		// #580
		"7",
		// #581
		"2",
		// #582
		"",
		// #583
		"",
		// #584
		"",
		// #585
		"BufferChanges",
		// #586
		"",
		// #587
		"",
		// #588
		"",
		// #589
		"CacheLocation",
		// #590
		"Cache Location",
		// #591
		"String",
		// #592
		"%APPDATA%\\ExampleVendor\\Excel Data Provider",
		// #593
		"",
		// #594
		"Specifies the path to the cache when caching to a file.",
		// #595
		"false",
		// #596
		"Caching",
		// #597
		"true",
		// #598
		"",
		// #599
		"10",
		// #600
		"40",
		// #601
		"",
		// #602
		"",
		// #603
		"FOLDERSELECTOR",
		// #604
		"CacheLocation",
		// #605
		"",
		// #606
		"",
		// #607
		"",
		// #608
		"CacheMetadata",
		// #609
		"Cache Metadata",
		// #610
		"boolean",
		// #611
		"false",
		// #612
		"",
		// #613
		"Determines whether the provider caches table metadata to a file-based cache database.",
		// #614
		"false",
		// #615
		"Caching",
		// #616
		"true",
		// #617
		"",
		// #618
		"20",
		// #619
		"40",
		// #620
		"",
		// #621
		"",
		// #622
		"",
		// #623
		"CacheMetadata",
		// #624
		"",
		// #625
		"",
		// #626
		"",
		// #627
		"CacheTolerance",
		// #628
		"Cache Tolerance",
		// #629
		"int",
		// #630
		"600",
		// #631
		"",
		// #632
		"Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.",
		// #633
		"false",
		// #634
		"Caching",
		// #635
		"true",
		// #636
		"",
		// #637
		"15",
		// #638
		"40",
		// #639
		"",
		// #640
		"",
		// #641
		"",
		// #642
		"CacheTolerance",
		// #643
		"",
		// #644
		"",
		// #645
		"",
		// #646
		"CallbackURL",
		// #647
		"Callback URL",
		// #648
		"String",
		// #649
		"",
		// #650
		"",
		// #651
		"Identifies the URL users return to after authenticating to Microsoft Excel via OAuth (Custom OAuth applications only).",
		// #652
		"false",
		// #653
		"OAuth",
		// #654
		"true",
		// #655
		"",
		// #656
		"15",
		// #657
		"10",
		// #658
		"AuthScheme=OAuth,OAuth2,AzureAD,Keycloak",
		// #659
		"",
		// #660
		"",
		// #661
		"CallbackURL",
		// #662
		"UnrequiredBasic",
		// #663
		"",
		// #664
		"",
		// #665
		"Charset",
		// #666
		"Charset",
		// #667
		"String",
		// #668
		"UTF-8",
		// #669
		"",
		// #670
		"Specifies the session character set for encoding and decoding character data transferred to and from the Microsoft Excel file. The default value is UTF-8.",
		// #671
		"false",
		// #672
		"",
		// #673
		"true",
		// #674
		"",
		// #675
		"",
		// #676
		"99",
		// #677
		"",
		// #678
		"",
		// #679
		"",
		// #680
		"Charset",
		// #681
		"",
		// #682
		"",
		// #683
		"",
		// #684
		"ClientCulture",
		// #685
		"Client Culture",
		// #686
		"String",
		// #687
		"",
		// #688
		"",
		// #689
		"This property can be used to specify the format of data (e.g., currency values) that is accepted by the client application.  This property can be used when the client application does not support the machine's culture settings. For example, Microsoft Access requires 'en-US'.",
		// #690
		"false",
		// #691
		"",
		// #692
		"true",
		// #693
		"",
		// #694
		"",
		// #695
		"99",
		// #696
		"",
		// #697
		"",
		// #698
		"",
		// #699
		"ClientCulture",
		// #700
		"",
		// #701
		"",
		// #702
		"",
		// #703
		"ConnectionType",
		// #704
		"Connection Type",
		// #705
		"String",
		// #706
		"Local",
		// #707
		"Local,Amazon S3,Azure Blob Storage,Azure Data Lake Storage Gen2,Azure Data Lake Storage Gen2 SSL,Azure Files,Box,Dropbox,FTP,FTPS,Google Cloud Storage,Google Drive,HDFS,HDFS Secure,HTTP,HTTPS,IBM Object Storage Source,OneDrive,OneLake,Oracle Cloud Storage,SFTP,SharePoint REST,SharePoint SOAP",
		// #708
		"Specifies the file storage service, server, or file access protocol through which your Microsoft Excel files are stored and retreived.",
		// #709
		"false",
		// #710
		"Connection",
		// #711
		"true",
		// #712
		"",
		// #713
		"1",
		// #714
		"2",
		// #715
		"",
		// #716
		"",
		// #717
		"",
		// #718
		"ConnectionType",
		// #719
		"RequiredBasic",
		// #720
		"",
		// #721
		"",
		// #722
		"Culture",
		// #723
		"Culture",
		// #724
		"String",
		// #725
		"",
		// #726
		"",
		// #727
		"This setting can be used to specify culture settings that determine how the provider interprets certain data types that are passed into the provider. For example, setting Culture='de-DE' will output German formats even on an American machine.",
		// #728
		"false",
		// #729
		"",
		// #730
		"true",
		// #731
		"",
		// #732
		"",
		// #733
		"99",
		// #734
		"",
		// #735
		"",
		// #736
		"",
		// #737
		"Culture",
		// #738
		"",
		// #739
		"",
		// #740
		"",
		// #741
		"CustomHeaders",
		// #742
		"Custom Headers",
		// #743
		"String",
		// #744
		"",
		// #745
		"",
		// #746
		"Specifies additional HTTP headers to append to the request headers created from other properties, such as ContentType and From. Use this property to customize requests for specialized or nonstandard APIs.",
		// #747
		"false",
		// #748
		"",
		// #749
		"true",
		// #750
		"",
		// #751
		"",
		// #752
		"99",
		// #753
		"",
		// #754
		"",
		// #755
		"MULTILINE",
		// #756
		"CustomHeaders",
		// #757
		"",
		// #758
		"",
		// #759
		"",
		// #760
		"CustomURLParams",
		// #761
		"Custom URL Params",
		// #762
		"String",
		// #763
		"",
		// #764
		"",
		// #765
		"A string of custom URL parameters to be included with the HTTP request, in the form field1=value1&field2=value2&field3=value3.",
		// #766
		"false",
		// #767
		"",
		// #768
		"true",
		// #769
		"",
		// #770
		"",
		// #771
		"99",
		// #772
		"",
		// #773
		"",
		// #774
		"",
		// #775
		"CustomURLParams",
		// #776
		"",
		// #777
		"",
		// #778
		"",
		// #779
		"DefineTables",
		// #780
		"Define Tables",
		// #781
		"String",
		// #782
		"",
		// #783
		"",
		// #784
		"A list of cell ranges within spreadsheets to model as tables.",
		// #785
		"false",
		// #786
		"Connection",
		// #787
		"true",
		// #788
		"",
		// #789
		"3",
		// #790
		"2",
		// #791
		"",
		// #792
		"",
		// #793
		"",
		// #794
		"DefineTables",
		// #795
		"",
		// #796
		"",
		// #797
		"",
		// #798
		"DirectoryRetrievalDepth",
		// #799
		"Directory Retrieval Depth",
		// #800
		"String",
		// #801
		"-1",
		// #802
		"",
		// #803
		"Specifies how many levels of subfolders are scanned when IncludeSubdirectories is enabled.",
		// #804
		"false",
		// #805
		"",
		// #806
		"true",
		// #807
		"",
		// #808
		"",
		// #809
		"99",
		// #810
		"",
		// #811
		"",
		// #812
		"",
		// #813
		"DirectoryRetrievalDepth",
		// #814
		"",
		// #815
		"",
		// #816
		"",
		// #817
		"EmptyValueMode",
		// #818
		"Empty Value Mode",
		// #819
		"String",
		// #820
		"ReadAsEmpty",
		// #821
		"ReadAsEmpty,ReadAsNull",
		// #822
		"Specifies whether to read cells containing empty strings as empty or as null.",
		// #823
		"false",
		// #824
		"Data",
		// #825
		"true",
		// #826
		"",
		// #827
		"2",
		// #828
		"6",
		// #829
		"",
		// #830
		"",
		// #831
		"",
		// #832
		"EmptyValueMode",
		// #833
		"",
		// #834
		"",
		// #835
		"",
		// #836
		"EnableOleDbCompatibility",
		// #837
		"Enable Ole Db Compatibility",
		// #838
		"boolean",
		// #839
		"false",
		// #840
		"",
		// #841
		"Specifies whether to emulate how the Microsoft OLE DB Driver reports newline characters.",
		// #842
		"false",
		// #843
		"Data",
		// #844
		"true",
		// #845
		"",
		// #846
		"10",
		// #847
		"6",
		// #848
		"",
		// #849
		"",
		// #850
		"",
		// #851
		"EnableOleDbCompatibility",
		// #852
		"",
		// #853
		"",
		// #854
		"",
		// #855
		"ExcelFile",
		// #856
		"Excel File",
		// #857
		"String",
		// #858
		"",
		// #859
		"",
		// #860
		"The location of an Excel file.",
		// #861
		"false",
		// #862
		"Connection",
		// #863
		"true",
		// #864
		"",
		// #865
		"6",
		// #866
		"2",
		// #867
		"",
		// #868
		"",
		// #869
		"FILESELECTOR",
		// #870
		"ExcelFile",
		// #871
		"",
		// #872
		"",
		// #873
		"",
		// #874
		"ExcludeFiles",
		// #875
		"Exclude Files",
		// #876
		"String",
		// #877
		"",
		// #878
		"",
		// #879
		"A comma-separated list of filters to exclude from the set of files.",
		// #880
		"false",
		// #881
		"",
		// #882
		"true",
		// #883
		"",
		// #884
		"",
		// #885
		"99",
		// #886
		"",
		// #887
		"",
		// #888
		"",
		// #889
		"ExcludeFiles",
		// #890
		"",
		// #891
		"",
		// #892
		"",
		// #893
		"FirewallPassword",
		// #894
		"Firewall Password",
		// #895
		"String",
		// #896
		"",
		// #897
		"",
		// #898
		"Specifies the password of the user account authenticating to a proxy-based firewall.",
		// #899
		"false",
		// #900
		"Firewall",
		// #901
		"true",
		// #902
		"PASSWORD",
		// #903
		"5",
		// #904
		"25",
		// #905
		"",
		// #906
		"",
		// #907
		"",
		// #908
		"FirewallPassword",
		// #909
		"",
		// #910
		"",
		// #911
		"",
		// #912
		"FirewallPort",
		// #913
		"Firewall Port",
		// #914
		"int",
		// #915
		"0",
		// #916
		"",
		// #917
		"Specifies the TCP port to be used for a proxy-based firewall.",
		// #918
		"false",
		// #919
		"Firewall",
		// #920
		"true",
		// #921
		"",
		// #922
		"3",
		// #923
		"25",
		// #924
		"",
		// #925
		"",
		// #926
		"",
		// #927
		"FirewallPort",
		// #928
		"",
		// #929
		"",
		// #930
		"",
		// #931
		"FirewallServer",
		// #932
		"Firewall Server",
		// #933
		"String",
		// #934
		"",
		// #935
		"",
		// #936
		"Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.",
		// #937
		"false",
		// #938
		"Firewall",
		// #939
		"true",
		// #940
		"",
		// #941
		"2",
		// #942
		"25",
		// #943
		"",
		// #944
		"",
		// #945
		"",
		// #946
		"FirewallServer",
		// #947
		"",
		// #948
		"",
		// #949
		"",
		// #950
		"FirewallType",
		// #951
		"Firewall Type",
		// #952
		"String",
		// #953
		"NONE",
		// #954
		"NONE,TUNNEL,SOCKS4,SOCKS5",
		// #955
		"Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.",
		// #956
		"false",
		// #957
		"Firewall",
		// #958
		"true",
		// #959
		"",
		// #960
		"1",
		// #961
		"25",
		// #962
		"",
		// #963
		"",
		// #964
		"",
		// #965
		"FirewallType",
		// #966
		"",
		// #967
		"",
		// #968
		"",
		// #969
		"FirewallUser",
		// #970
		"Firewall User",
		// #971
		"String",
		// #972
		"",
		// #973
		"",
		// #974
		"Identifies the user ID of the account authenticating to a proxy-based firewall.",
		// #975
		"false",
		// #976
		"Firewall",
		// #977
		"true",
		// #978
		"",
		// #979
		"4",
		// #980
		"25",
		// #981
		"",
		// #982
		"",
		// #983
		"",
		// #984
		"FirewallUser",
		// #985
		"",
		// #986
		"",
		// #987
		"",
		// #988
		"FolderId",
		// #989
		"Folder Id",
		// #990
		"String",
		// #991
		"",
		// #992
		"",
		// #993
		"The ID of a folder in Google Drive. If set, the resource location specified by the URI is relative to the Folder ID for all operations.",
		// #994
		"false",
		// #995
		"",
		// #996
		"true",
		// #997
		"",
		// #998
		"",
		// #999
		"99",
		// #1000
		"",
		// #1001
		"",
		// #1002
		"",
		// #1003
		"FolderId",
		// #1004
		"",
		// #1005
		"",
		// #1006
		"",
		// #1007
		"GenerateSchemaFiles",
		// #1008
		"Generate Schema Files",
		// #1009
		"String",
		// #1010
		"Never",
		// #1011
		"Never,OnUse,OnStart,OnCreate",
		// #1012
		"Indicates the user preference as to when schemas should be generated and saved.",
		// #1013
		"false",
		// #1014
		"",
		// #1015
		"true",
		// #1016
		"",
		// #1017
		"",
		// #1018
		"99",
		// #1019
		"",
		// #1020
		"",
		// #1021
		"",
		// #1022
		"GenerateSchemaFiles",
		// #1023
		"",
		// #1024
		"",
		// #1025
		"",
		// #1026
		"HasCrossSheetReferences",
		// #1027
		"Has Cross Sheet References",
		// #1028
		"boolean",
		// #1029
		"false",
		// #1030
		"",
		// #1031
		"Specifies how cross-sheet references are handled.",
		// #1032
		"false",
		// #1033
		"Data",
		// #1034
		"true",
		// #1035
		"",
		// #1036
		"6",
		// #1037
		"6",
		// #1038
		"",
		// #1039
		"",
		// #1040
		"",
		// #1041
		"HasCrossSheetReferences",
		// #1042
		"",
		// #1043
		"",
		// #1044
		"",
		// #1045
		"Header",
		// #1046
		"Header",
		// #1047
		"String",
		// #1048
		"true",
		// #1049
		"",
		// #1050
		"Specifies whether the first row (or column, when Orientation=Horizontal) is used as a source of column names.",
		// #1051
		"false",
		// #1052
		"Connection",
		// #1053
		"true",
		// #1054
		"",
		// #1055
		"4",
		// #1056
		"2",
		// #1057
		"",
		// #1058
		"",
		// #1059
		"",
		// #1060
		"Header",
		// #1061
		"",
		// #1062
		"",
		// #1063
		"",
		// #1064
		"IgnoreCalcError",
		// #1065
		"Ignore Calc Error",
		// #1066
		"boolean",
		// #1067
		"false",
		// #1068
		"",
		// #1069
		"Specifies whether to include spreadsheet calculation error types in query results.",
		// #1070
		"false",
		// #1071
		"Data",
		// #1072
		"true",
		// #1073
		"",
		// #1074
		"4",
		// #1075
		"6",
		// #1076
		"",
		// #1077
		"",
		// #1078
		"",
		// #1079
		"IgnoreCalcError",
		// #1080
		"",
		// #1081
		"",
		// #1082
		"",
		// #1083
		"IncludeCustomNames",
		// #1084
		"Include Custom Names",
		// #1085
		"boolean",
		// #1086
		"true",
		// #1087
		"",
		// #1088
		"Indicates whether or not the defined names should be pushed.",
		// #1089
		"false",
		// #1090
		"Data",
		// #1091
		"true",
		// #1092
		"",
		// #1093
		"13",
		// #1094
		"6",
		// #1095
		"",
		// #1096
		"",
		// #1097
		"",
		// #1098
		"IncludeCustomNames",
		// #1099
		"",
		// #1100
		"",
		// #1101
		"",
		// #1102
		"IncludeDropboxTeamResources",
		// #1103
		"Include Dropbox Team Resources",
		// #1104
		"boolean",
		// #1105
		"False",
		// #1106
		"",
		// #1107
		"Indicates if you want to include Dropbox team files and folders.",
		// #1108
		"false",
		// #1109
		"",
		// #1110
		"true",
		// #1111
		"",
		// #1112
		"",
		// #1113
		"99",
		// #1114
		"",
		// #1115
		"",
		// #1116
		"",
		// #1117
		"IncludeDropboxTeamResources",
		// #1118
		"",
		// #1119
		"",
		// #1120
		"",
		// #1121
		"IncludeFiles",
		// #1122
		"Include Files",
		// #1123
		"String",
		// #1124
		"*",
		// #1125
		"",
		// #1126
		"A comma-separated list of filters to include from the set of files.",
		// #1127
		"false",
		// #1128
		"",
		// #1129
		"true",
		// #1130
		"",
		// #1131
		"",
		// #1132
		"99",
		// #1133
		"",
		// #1134
		"",
		// #1135
		"",
		// #1136
		"IncludeFiles",
		// #1137
		"",
		// #1138
		"",
		// #1139
		"",
		// #1140
		"IncludeItemsFromAllDrives",
		// #1141
		"Include Items From All Drives",
		// #1142
		"boolean",
		// #1143
		"False",
		// #1144
		"",
		// #1145
		"Whether Google Drive shared drive items should be included in results. If not present or set to false, then shared drive items are not returned.",
		// #1146
		"false",
		// #1147
		"",
		// #1148
		"true",
		// #1149
		"",
		// #1150
		"",
		// #1151
		"99",
		// #1152
		"",
		// #1153
		"",
		// #1154
		"",
		// #1155
		"IncludeItemsFromAllDrives",
		// #1156
		"",
		// #1157
		"",
		// #1158
		"",
		// #1159
		"IncludeSubdirectories",
		// #1160
		"Include Subdirectories",
		// #1161
		"boolean",
		// #1162
		"false",
		// #1163
		"",
		// #1164
		"Indicates whether to include workbook files in subdirectories when list.",
		// #1165
		"false",
		// #1166
		"Data",
		// #1167
		"true",
		// #1168
		"",
		// #1169
		"13",
		// #1170
		"6",
		// #1171
		"",
		// #1172
		"",
		// #1173
		"",
		// #1174
		"IncludeSubdirectories",
		// #1175
		"",
		// #1176
		"",
		// #1177
		"",
		// #1178
		"InitiateOAuth",
		// #1179
		"Initiate OAuth",
		// #1180
		"String",
		// #1181
		"OFF",
		// #1182
		"OFF,REFRESH,GETANDREFRESH",
		// #1183
		"Specifies the process for obtaining or refreshing the OAuth access token, which maintains user access while an authenticated, authorized user is working.",
		// #1184
		"false",
		// #1185
		"OAuth",
		// #1186
		"true",
		// #1187
		"",
		// #1188
		"1",
		// #1189
		"10",
		// #1190
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1191
		"",
		// #1192
		"",
		// #1193
		"InitiateOAuth",
		// #1194
		"",
		// #1195
		"",
		// #1196
		"",
		// #1197
		"KerberosKDC",
		// #1198
		"Kerberos KDC",
		// #1199
		"String",
		// #1200
		"",
		// #1201
		"",
		// #1202
		"Identifies the Kerberos Key Distribution Center (KDC) service used to authenticate the user. (SPNEGO or Windows authentication only).",
		// #1203
		"false",
		// #1204
		"Kerberos",
		// #1205
		"true",
		// #1206
		"",
		// #1207
		"5",
		// #1208
		"15",
		// #1209
		"AuthScheme=Negotiate",
		// #1210
		"",
		// #1211
		"",
		// #1212
		"KerberosKDC",
		// #1213
		"RequiredBasic",
		// #1214
		"",
		// #1215
		"",
		// #1216
		"KerberosKeytabFile",
		// #1217
		"Kerberos Keytab File",
		// #1218
		"String",
		// #1219
		"",
		// #1220
		"",
		// #1221
		"Identifies the Keytab file containing your pairs of Kerberos principals and encrypted keys.",
		// #1222
		"false",
		// #1223
		"Kerberos",
		// #1224
		"true",
		// #1225
		"",
		// #1226
		"20",
		// #1227
		"15",
		// #1228
		"AuthScheme=Negotiate",
		// #1229
		"",
		// #1230
		"",
		// #1231
		"KerberosKeytabFile",
		// #1232
		"UnrequiredBasic",
		// #1233
		"",
		// #1234
		"",
		// #1235
		"KerberosRealm",
		// #1236
		"Kerberos Realm",
		// #1237
		"String",
		// #1238
		"",
		// #1239
		"",
		// #1240
		"Identifies the Kerberos Realm used to authenticate the user.",
		// #1241
		"false",
		// #1242
		"Kerberos",
		// #1243
		"true",
		// #1244
		"",
		// #1245
		"10",
		// #1246
		"15",
		// #1247
		"AuthScheme=Negotiate",
		// #1248
		"",
		// #1249
		"",
		// #1250
		"KerberosRealm",
		// #1251
		"RequiredBasic",
		// #1252
		"",
		// #1253
		"",
		// #1254
		"KerberosServiceKDC",
		// #1255
		"Kerberos Service KDC",
		// #1256
		"String",
		// #1257
		"",
		// #1258
		"",
		// #1259
		"Identifies the service's Kerberos Key Distribution Center (KDC).",
		// #1260
		"false",
		// #1261
		"Kerberos",
		// #1262
		"true",
		// #1263
		"",
		// #1264
		"30",
		// #1265
		"15",
		// #1266
		"AuthScheme=Negotiate",
		// #1267
		"",
		// #1268
		"",
		// #1269
		"KerberosServiceKDC",
		// #1270
		"UnrequiredBasic",
		// #1271
		"",
		// #1272
		"",
		// #1273
		"KerberosServiceRealm",
		// #1274
		"Kerberos Service Realm",
		// #1275
		"String",
		// #1276
		"",
		// #1277
		"",
		// #1278
		"Identifies the service's Kerberos realm. (Cross-realm authentication only).",
		// #1279
		"false",
		// #1280
		"Kerberos",
		// #1281
		"true",
		// #1282
		"",
		// #1283
		"25",
		// #1284
		"15",
		// #1285
		"AuthScheme=Negotiate",
		// #1286
		"",
		// #1287
		"",
		// #1288
		"KerberosServiceRealm",
		// #1289
		"UnrequiredBasic",
		// #1290
		"",
		// #1291
		"",
		// #1292
		"KerberosSPN",
		// #1293
		"Kerberos SPN",
		// #1294
		"String",
		// #1295
		"",
		// #1296
		"",
		// #1297
		"Identifies the service principal name (SPN) for the Kerberos Domain Controller.",
		// #1298
		"false",
		// #1299
		"Kerberos",
		// #1300
		"true",
		// #1301
		"",
		// #1302
		"15",
		// #1303
		"15",
		// #1304
		"AuthScheme=Negotiate",
		// #1305
		"",
		// #1306
		"",
		// #1307
		"KerberosSPN",
		// #1308
		"RequiredBasic",
		// #1309
		"",
		// #1310
		"",
		// #1311
		"KerberosTicketCache",
		// #1312
		"Kerberos Ticket Cache",
		// #1313
		"String",
		// #1314
		"",
		// #1315
		"",
		// #1316
		"Specifies the full file path to an MIT Kerberos credential cache file.",
		// #1317
		"false",
		// #1318
		"Kerberos",
		// #1319
		"true",
		// #1320
		"",
		// #1321
		"35",
		// #1322
		"15",
		// #1323
		"AuthScheme=Negotiate",
		// #1324
		"",
		// #1325
		"",
		// #1326
		"KerberosTicketCache",
		// #1327
		"UnrequiredBasic",
		// #1328
		"",
		// #1329
		"",
		// #1330
		"KerberosUser",
		// #1331
		"Kerberos User",
		// #1332
		"String",
		// #1333
		"",
		// #1334
		"",
		// #1335
		"Confirms the principal name for the Kerberos Domain Controller, which uses the format host/user@realm.",
		// #1336
		"false",
		// #1337
		"Kerberos",
		// #1338
		"true",
		// #1339
		"",
		// #1340
		"15",
		// #1341
		"15",
		// #1342
		"AuthScheme=Negotiate",
		// #1343
		"",
		// #1344
		"",
		// #1345
		"KerberosUser",
		// #1346
		"RequiredBasic",
		// #1347
		"",
		// #1348
		"",
		// #1349
		"Location",
		// #1350
		"Location",
		// #1351
		"String",
		// #1352
		"%APPDATA%\\ExampleVendor\\Excel Data Provider\\Schema",
		// #1353
		"",
		// #1354
		"Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.",
		// #1355
		"false",
		// #1356
		"Schema",
		// #1357
		"true",
		// #1358
		"",
		// #1359
		"1",
		// #1360
		"35",
		// #1361
		"",
		// #1362
		"",
		// #1363
		"DEFAULT FOLDERSELECTOR",
		// #1364
		"Location",
		// #1365
		"",
		// #1366
		"",
		// #1367
		"",
		// #1368
		"Logfile",
		// #1369
		"Logfile",
		// #1370
		"String",
		// #1371
		"",
		// #1372
		"",
		// #1373
		"Specifes the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.",
		// #1374
		"false",
		// #1375
		"Logging",
		// #1376
		"true",
		// #1377
		"",
		// #1378
		"1",
		// #1379
		"30",
		// #1380
		"",
		// #1381
		"",
		// #1382
		"FILESELECTOR",
		// #1383
		"Logfile",
		// #1384
		"",
		// #1385
		"",
		// #1386
		"",
		// #1387
		"LogModules",
		// #1388
		"Log Modules",
		// #1389
		"String",
		// #1390
		"",
		// #1391
		"",
		// #1392
		"Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.",
		// #1393
		"false",
		// #1394
		"Logging",
		// #1395
		"true",
		// #1396
		"",
		// #1397
		"6",
		// #1398
		"30",
		// #1399
		"",
		// #1400
		"",
		// #1401
		"",
		// #1402
		"LogModules",
		// #1403
		"",
		// #1404
		"",
		// #1405
		"",
		// #1406
		"MaxLogFileCount",
		// #1407
		"Max Log File Count",
		// #1408
		"int",
		// #1409
		"-1",
		// #1410
		"",
		// #1411
		"Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.",
		// #1412
		"false",
		// #1413
		"Logging",
		// #1414
		"true",
		// #1415
		"",
		// #1416
		"11",
		// #1417
		"30",
		// #1418
		"",
		// #1419
		"",
		// #1420
		"",
		// #1421
		"MaxLogFileCount",
		// #1422
		"",
		// #1423
		"",
		// #1424
		"",
		// #1425
		"MaxLogFileSize",
		// #1426
		"Max Log File Size",
		// #1427
		"String",
		// #1428
		"100MB",
		// #1429
		"",
		// #1430
		"Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.",
		// #1431
		"false",
		// #1432
		"Logging",
		// #1433
		"true",
		// #1434
		"",
		// #1435
		"10",
		// #1436
		"30",
		// #1437
		"",
		// #1438
		"",
		// #1439
		"",
		// #1440
		"MaxLogFileSize",
		// #1441
		"",
		// #1442
		"",
		// #1443
		"",
		// #1444
		"MaxRows",
		// #1445
		"Max Rows",
		// #1446
		"int",
		// #1447
		"-1",
		// #1448
		"",
		// #1449
		"Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.",
		// #1450
		"false",
		// #1451
		"",
		// #1452
		"true",
		// #1453
		"",
		// #1454
		"",
		// #1455
		"99",
		// #1456
		"",
		// #1457
		"",
		// #1458
		"",
		// #1459
		"MaxRows",
		// #1460
		"",
		// #1461
		"",
		// #1462
		"",
		// #1463
		"MetadataDiscoveryURI",
		// #1464
		"Metadata Discovery URI",
		// #1465
		"String",
		// #1466
		"",
		// #1467
		"",
		// #1468
		"Identifies the workbook that is used as the source of metadata when aggregating sheets with the AggregateFiles connection property.",
		// #1469
		"false",
		// #1470
		"Data",
		// #1471
		"true",
		// #1472
		"",
		// #1473
		"14",
		// #1474
		"6",
		// #1475
		"",
		// #1476
		"",
		// #1477
		"",
		// #1478
		"MetadataDiscoveryURI",
		// #1479
		"",
		// #1480
		"",
		// #1481
		"",
		// #1482
		"MFASerialNumber",
		// #1483
		"MFA Serial Number",
		// #1484
		"String",
		// #1485
		"",
		// #1486
		"",
		// #1487
		"The serial number of the MFA device if one is being used.",
		// #1488
		"false",
		// #1489
		"AWS Authentication",
		// #1490
		"true",
		// #1491
		"",
		// #1492
		"50",
		// #1493
		"3",
		// #1494
		"AuthScheme=AwsRootKeys,AwsIAMRoles",
		// #1495
		"",
		// #1496
		"",
		// #1497
		"MFASerialNumber",
		// #1498
		"UnrequiredBasic",
		// #1499
		"",
		// #1500
		"",
		// #1501
		"MFAToken",
		// #1502
		"MFA Token",
		// #1503
		"String",
		// #1504
		"",
		// #1505
		"",
		// #1506
		"The temporary token available from your MFA device.",
		// #1507
		"false",
		// #1508
		"AWS Authentication",
		// #1509
		"true",
		// #1510
		"SENSITIVE",
		// #1511
		"51",
		// #1512
		"3",
		// #1513
		"AuthScheme=AwsRootKeys,AwsIAMRoles",
		// #1514
		"",
		// #1515
		"",
		// #1516
		"MFAToken",
		// #1517
		"UnrequiredBasic",
		// #1518
		"",
		// #1519
		"",
		// #1520
		"NullValueMode",
		// #1521
		"Null Value Mode",
		// #1522
		"String",
		// #1523
		"ReadAsNull",
		// #1524
		"ReadAsNull,ReadAsEmpty,ReadAsEmptyOrNull",
		// #1525
		"Indicates whether empty cells are read as null or as empty.",
		// #1526
		"false",
		// #1527
		"Data",
		// #1528
		"true",
		// #1529
		"",
		// #1530
		"5",
		// #1531
		"6",
		// #1532
		"",
		// #1533
		"",
		// #1534
		"",
		// #1535
		"NullValueMode",
		// #1536
		"",
		// #1537
		"",
		// #1538
		"",
		// #1539
		"NullValues",
		// #1540
		"Null Values",
		// #1541
		"String",
		// #1542
		"",
		// #1543
		"",
		// #1544
		"Identifies a comma-separated list of values to read as null.",
		// #1545
		"false",
		// #1546
		"Data",
		// #1547
		"true",
		// #1548
		"",
		// #1549
		"3",
		// #1550
		"6",
		// #1551
		"",
		// #1552
		"",
		// #1553
		"VARIANT",
		// #1554
		"NullValues",
		// #1555
		"",
		// #1556
		"",
		// #1557
		"",
		// #1558
		"OAuthAccessToken",
		// #1559
		"OAuth Access Token",
		// #1560
		"String",
		// #1561
		"",
		// #1562
		"",
		// #1563
		"Specifies the OAuth access token used to authenticate requests to the data source. This token is issued by the authorization server after a successful OAuth exchange.",
		// #1564
		"false",
		// #1565
		"OAuth",
		// #1566
		"true",
		// #1567
		"SENSITIVE",
		// #1568
		"5",
		// #1569
		"10",
		// #1570
		"InitiateOAuth=REFRESH,OFF",
		// #1571
		"true",
		// #1572
		"OAUTHREQ UNREQUIREDJITTERBIT",
		// #1573
		"OAuthAccessToken",
		// #1574
		"",
		// #1575
		"",
		// #1576
		"false",
		// #1577
		"OAuthAccessTokenSecret",
		// #1578
		"OAuth Access Token Secret",
		// #1579
		"String",
		// #1580
		"",
		// #1581
		"",
		// #1582
		"The OAuth access token secret for connecting using OAuth.",
		// #1583
		"false",
		// #1584
		"OAuth",
		// #1585
		"true",
		// #1586
		"SENSITIVE",
		// #1587
		"6",
		// #1588
		"10",
		// #1589
		"InitiateOAuth=REFRESH,OFF",
		// #1590
		"true",
		// #1591
		"OAUTHREQ UNREQUIREDJITTERBIT",
		// #1592
		"OAuthAccessTokenSecret",
		// #1593
		"",
		// #1594
		"",
		// #1595
		"false",
		// #1596
		"OAuthAccessTokenURL",
		// #1597
		"OAuth Access Token URL",
		// #1598
		"String",
		// #1599
		"",
		// #1600
		"",
		// #1601
		"The URL from which the OAuth access token is retrieved.",
		// #1602
		"false",
		// #1603
		"OAuth",
		// #1604
		"true",
		// #1605
		"",
		// #1606
		"26",
		// #1607
		"10",
		// #1608
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1609
		"",
		// #1610
		"",
		// #1611
		"OAuthAccessTokenURL",
		// #1612
		"UnrequiredBasic",
		// #1613
		"",
		// #1614
		"",
		// #1615
		"OAuthAuthorizationURL",
		// #1616
		"OAuth Authorization URL",
		// #1617
		"String",
		// #1618
		"",
		// #1619
		"",
		// #1620
		"The authorization URL for the OAuth service.",
		// #1621
		"false",
		// #1622
		"OAuth",
		// #1623
		"true",
		// #1624
		"",
		// #1625
		"25",
		// #1626
		"10",
		// #1627
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1628
		"",
		// #1629
		"",
		// #1630
		"OAuthAuthorizationURL",
		// #1631
		"UnrequiredBasic",
		// #1632
		"",
		// #1633
		"",
		// #1634
		"OAuthClientId",
		// #1635
		"OAuth Client Id",
		// #1636
		"String",
		// #1637
		"",
		// #1638
		"",
		// #1639
		"Specifies the client ID (also known as the consumer key) assigned to your custom OAuth application. This ID is required to identify the application to the OAuth authorization server during authentication.",
		// #1640
		"false",
		// #1641
		"OAuth",
		// #1642
		"true",
		// #1643
		"",
		// #1644
		"3",
		// #1645
		"10",
		// #1646
		"AuthScheme=OAuth,OAuth2,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,AzureAD,OAuthPKCE,OAuthJWT,AzurePassword,Keycloak",
		// #1647
		"",
		// #1648
		"OAUTHFIELD UNREQUIREDJITTERBIT",
		// #1649
		"OAuthClientId",
		// #1650
		"UnrequiredBasic",
		// #1651
		"",
		// #1652
		"false",
		// #1653
		"OAuthClientSecret",
		// #1654
		"OAuth Client Secret",
		// #1655
		"String",
		// #1656
		"",
		// #1657
		"",
		// #1658
		"Specifies the client secret assigned to your custom OAuth application. This confidential value is used to authenticate the application to the OAuth authorization server. (Custom OAuth applications only.).",
		// #1659
		"false",
		// #1660
		"OAuth",
		// #1661
		"true",
		// #1662
		"SENSITIVE",
		// #1663
		"4",
		// #1664
		"10",
		// #1665
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,OAuthPassword",
		// #1666
		"",
		// #1667
		"OAUTHFIELD UNREQUIREDJITTERBIT",
		// #1668
		"OAuthClientSecret",
		// #1669
		"UnrequiredBasic",
		// #1670
		"",
		// #1671
		"false",
		// #1672
		"OAuthExpiresIn",
		// #1673
		"OAuth Expires In",
		// #1674
		"String",
		// #1675
		"",
		// #1676
		"",
		// #1677
		"Specifies the duration in seconds, of an OAuth Access Token's lifetime. The token can be reissued to keep access alive as long as the user keeps working.",
		// #1678
		"false",
		// #1679
		"OAuth",
		// #1680
		"true",
		// #1681
		"",
		// #1682
		"37",
		// #1683
		"10",
		// #1684
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1685
		"true",
		// #1686
		"UNREQUIREDJITTERBIT",
		// #1687
		"OAuthExpiresIn",
		// #1688
		"",
		// #1689
		"",
		// #1690
		"false",
		// #1691
		"OAuthIncludeCallbackURL",
		// #1692
		"OAuth Include Callback URL",
		// #1693
		"boolean",
		// #1694
		"true",
		// #1695
		"",
		// #1696
		"Whether to include the callback URL in an access token request.",
		// #1697
		"false",
		// #1698
		"OAuth",
		// #1699
		"true",
		// #1700
		"",
		// #1701
		"24",
		// #1702
		"10",
		// #1703
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1704
		"",
		// #1705
		"",
		// #1706
		"OAuthIncludeCallbackURL",
		// #1707
		"",
		// #1708
		"",
		// #1709
		"",
		// #1710
		"OAuthJWTCert",
		// #1711
		"OAuth JWT Cert",
		// #1712
		"String",
		// #1713
		"",
		// #1714
		"",
		// #1715
		"Supplies the name of the client certificate's JWT Certificate store.",
		// #1716
		"false",
		// #1717
		"JWT OAuth",
		// #1718
		"true",
		// #1719
		"SENSITIVE",
		// #1720
		"1",
		// #1721
		"11",
		// #1722
		"AuthScheme=OAuthJWT,AzureServicePrincipalCert",
		// #1723
		"",
		// #1724
		"MULTILINE UNREQUIREDJITTERBIT",
		// #1725
		"OAuthJWTCert",
		// #1726
		"RequiredBasic",
		// #1727
		"",
		// #1728
		"false",
		// #1729
		"OAuthJWTCertPassword",
		// #1730
		"OAuth JWT Cert Password",
		// #1731
		"String",
		// #1732
		"",
		// #1733
		"",
		// #1734
		"Provides the password for the OAuth JWT certificate used to access a password-protected certificate store. If the certificate store does not require a password, leave this property blank.",
		// #1735
		"false",
		// #1736
		"JWT OAuth",
		// #1737
		"true",
		// #1738
		"PASSWORD",
		// #1739
		"3",
		// #1740
		"11",
		// #1741
		"AuthScheme=OAuthJWT,AzureServicePrincipalCert",
		// #1742
		"",
		// #1743
		"",
		// #1744
		"OAuthJWTCertPassword",
		// #1745
		"UnrequiredBasic",
		// #1746
		"",
		// #1747
		"",
		// #1748
		"OAuthJWTCertSubject",
		// #1749
		"OAuth JWT Cert Subject",
		// #1750
		"String",
		// #1751
		"*",
		// #1752
		"",
		// #1753
		"Identifies the subject of the OAuth JWT certificate used to locate a matching certificate in the store. Supports partial matches and the wildcard '*' to select the first certificate.",
		// #1754
		"false",
		// #1755
		"JWT OAuth",
		// #1756
		"true",
		// #1757
		"",
		// #1758
		"4",
		// #1759
		"11",
		// #1760
		"AuthScheme=OAuthJWT,AzureServicePrincipalCert",
		// #1761
		"",
		// #1762
		"",
		// #1763
		"OAuthJWTCertSubject",
		// #1764
		"UnrequiredBasic",
		// #1765
		"",
		// #1766
		"",
		// #1767
		"OAuthJWTCertType",
		// #1768
		"OAuth JWT Cert Type",
		// #1769
		"String",
		// #1770
		"USER",
		// #1771
		"USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB,BCFKSFILE,BCFKSBLOB,GOOGLEJSON,GOOGLEJSONBLOB,BOXJSON,BOXJSONBLOB",
		// #1772
		"Identifies the type of key store containing the JWT Certificate.",
		// #1773
		"false",
		// #1774
		"JWT OAuth",
		// #1775
		"true",
		// #1776
		"",
		// #1777
		"2",
		// #1778
		"11",
		// #1779
		"AuthScheme=OAuthJWT,AzureServicePrincipalCert",
		// #1780
		"",
		// #1781
		"UNREQUIREDJITTERBIT",
		// #1782
		"OAuthJWTCertType",
		// #1783
		"RequiredBasic",
		// #1784
		"",
		// #1785
		"",
		// #1786
		"OAuthJWTIssuer",
		// #1787
		"OAuth JWT Issuer",
		// #1788
		"String",
		// #1789
		"",
		// #1790
		"",
		// #1791
		"The issuer of the Java Web Token.",
		// #1792
		"false",
		// #1793
		"JWT OAuth",
		// #1794
		"true",
		// #1795
		"",
		// #1796
		"5",
		// #1797
		"11",
		// #1798
		"AuthScheme=OAuthJWT",
		// #1799
		"",
		// #1800
		"",
		// #1801
		"OAuthJWTIssuer",
		// #1802
		"UnrequiredBasic",
		// #1803
		"",
		// #1804
		"",
		// #1805
		"OAuthJWTSubject",
		// #1806
		"OAuth JWT Subject",
		// #1807
		"String",
		// #1808
		"",
		// #1809
		"",
		// #1810
		"The user subject for which the application is requesting delegated access.",
		// #1811
		"false",
		// #1812
		"JWT OAuth",
		// #1813
		"true",
		// #1814
		"",
		// #1815
		"6",
		// #1816
		"11",
		// #1817
		"AuthScheme=OAuthJWT",
		// #1818
		"",
		// #1819
		"",
		// #1820
		"OAuthJWTSubject",
		// #1821
		"UnrequiredBasic",
		// #1822
		"",
		// #1823
		"",
		// #1824
		"OAuthParams",
		// #1825
		"OAuth Params",
		// #1826
		"String",
		// #1827
		"",
		// #1828
		"",
		// #1829
		"A comma-separated list of other parameters to submit in the request for the OAuth access token in the format paramname=value.",
		// #1830
		"false",
		// #1831
		"OAuth",
		// #1832
		"true",
		// #1833
		"",
		// #1834
		"35",
		// #1835
		"10",
		// #1836
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1837
		"",
		// #1838
		"",
		// #1839
		"OAuthParams",
		// #1840
		"",
		// #1841
		"",
		// #1842
		"",
		// #1843
		"OAuthPasswordGrantMode",
		// #1844
		"OAuth Password Grant Mode",
		// #1845
		"String",
		// #1846
		"Post",
		// #1847
		"Post,Basic",
		// #1848
		"Specifies how the OAuth Client ID and Client Secret are sent to the authorization server.",
		// #1849
		"false",
		// #1850
		"OAuth",
		// #1851
		"true",
		// #1852
		"",
		// #1853
		"21",
		// #1854
		"10",
		// #1855
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1856
		"",
		// #1857
		"",
		// #1858
		"OAuthPasswordGrantMode",
		// #1859
		"",
		// #1860
		"",
		// #1861
		"",
		// #1862
		"OAuthRefreshToken",
		// #1863
		"OAuth Refresh Token",
		// #1864
		"String",
		// #1865
		"",
		// #1866
		"",
		// #1867
		"Specifies the OAuth refresh token used to request a new access token after the original has expired.",
		// #1868
		"false",
		// #1869
		"OAuth",
		// #1870
		"true",
		// #1871
		"SENSITIVE",
		// #1872
		"36",
		// #1873
		"10",
		// #1874
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1875
		"true",
		// #1876
		"UNREQUIREDJITTERBIT",
		// #1877
		"OAuthRefreshToken",
		// #1878
		"",
		// #1879
		"",
		// #1880
		"false",
		// #1881
		"OAuthRefreshTokenURL",
		// #1882
		"OAuth Refresh Token URL",
		// #1883
		"String",
		// #1884
		"",
		// #1885
		"",
		// #1886
		"The URL to refresh the OAuth token from.",
		// #1887
		"false",
		// #1888
		"OAuth",
		// #1889
		"true",
		// #1890
		"",
		// #1891
		"27",
		// #1892
		"10",
		// #1893
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1894
		"",
		// #1895
		"",
		// #1896
		"OAuthRefreshTokenURL",
		// #1897
		"UnrequiredBasic",
		// #1898
		"",
		// #1899
		"",
		// #1900
		"OAuthRequestTokenURL",
		// #1901
		"OAuth Request Token URL",
		// #1902
		"String",
		// #1903
		"",
		// #1904
		"",
		// #1905
		"The URL the service provides to retrieve request tokens from. This is required in OAuth 1.0.",
		// #1906
		"false",
		// #1907
		"OAuth",
		// #1908
		"true",
		// #1909
		"",
		// #1910
		"28",
		// #1911
		"10",
		// #1912
		"OAuthVersion=1.0",
		// #1913
		"",
		// #1914
		"",
		// #1915
		"OAuthRequestTokenURL",
		// #1916
		"UnrequiredBasic",
		// #1917
		"",
		// #1918
		"",
		// #1919
		"OAuthTokenTimestamp",
		// #1920
		"OAuth Token Timestamp",
		// #1921
		"String",
		// #1922
		"",
		// #1923
		"",
		// #1924
		"Displays a Unix epoch timestamp in milliseconds that shows how long ago the current access token was created.",
		// #1925
		"false",
		// #1926
		"OAuth",
		// #1927
		"true",
		// #1928
		"",
		// #1929
		"40",
		// #1930
		"10",
		// #1931
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1932
		"true",
		// #1933
		"UNREQUIREDJITTERBIT",
		// #1934
		"OAuthTokenTimestamp",
		// #1935
		"",
		// #1936
		"",
		// #1937
		"",
		// #1938
		"OAuthVerifier",
		// #1939
		"OAuth Verifier",
		// #1940
		"String",
		// #1941
		"",
		// #1942
		"",
		// #1943
		"Specifies a verifier code returned from the OAuthAuthorizationURL . Used when authenticating to OAuth on a headless server, where a browser can't be launched. Requires both OAuthSettingsLocation and OAuthVerifier to be set.",
		// #1944
		"false",
		// #1945
		"OAuth",
		// #1946
		"true",
		// #1947
		"SENSITIVE",
		// #1948
		"30",
		// #1949
		"10",
		// #1950
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #1951
		"",
		// #1952
		"",
		// #1953
		"OAuthVerifier",
		// #1954
		"",
		// #1955
		"",
		// #1956
		"false",
		// #1957
		"OAuthVersion",
		// #1958
		"OAuth Version",
		// #1959
		"String",
		// #1960
		"2.0",
		// #1961
		"1.0,2.0",
		// #1962
		"Identifies the version of OAuth being used.",
		// #1963
		"false",
		// #1964
		"OAuth",
		// #1965
		"true",
		// #1966
		"",
		// #1967
		"2",
		// #1968
		"10",
		// #1969
		"AuthScheme=OAuth,OAuthPassword",
		// #1970
		"",
		// #1971
		"",
		// #1972
		"OAuthVersion",
		// #1973
		"UnrequiredBasic",
		// #1974
		"",
		// #1975
		"",
		// #1976
		"Offline",
		// #1977
		"Offline",
		// #1978
		"boolean",
		// #1979
		"false",
		// #1980
		"",
		// #1981
		"Gets the data from the specified cache database instead of live Microsoft Excel data.",
		// #1982
		"false",
		// #1983
		"Caching",
		// #1984
		"true",
		// #1985
		"",
		// #1986
		"16",
		// #1987
		"40",
		// #1988
		"",
		// #1989
		"",
		// #1990
		"",
		// #1991
		"Offline",
		// #1992
		"",
		// #1993
		"",
		// #1994
		"",
		// #1995
		"OracleNamespace",
		// #1996
		"Oracle Namespace",
		// #1997
		"String",
		// #1998
		"",
		// #1999
		"",
		// #2000
		"The Oracle Cloud Object Storage namespace to use.",
		// #2001
		"false",
		// #2002
		"Connection",
		// #2003
		"true",
		// #2004
		"",
		// #2005
		"20",
		// #2006
		"2",
		// #2007
		"ConnectionType=Oracle Cloud Storage",
		// #2008
		"",
		// #2009
		"",
		// #2010
		"OracleNamespace",
		// #2011
		"RequiredBasic",
		// #2012
		"",
		// #2013
		"",
		// #2014
		"Orientation",
		// #2015
		"Orientation",
		// #2016
		"String",
		// #2017
		"Vertical",
		// #2018
		"Horizontal,Vertical",
		// #2019
		"Indicates whether the data in Excel is laid out horizontally or vertically.",
		// #2020
		"false",
		// #2021
		"Connection",
		// #2022
		"true",
		// #2023
		"",
		// #2024
		"5",
		// #2025
		"2",
		// #2026
		"",
		// #2027
		"",
		// #2028
		"",
		// #2029
		"Orientation",
		// #2030
		"",
		// #2031
		"",
		// #2032
		"",
		// #2033
		"Other",
		// #2034
		"Other",
		// #2035
		"String",
		// #2036
		"",
		// #2037
		"",
		// #2038
		"Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.",
		// #2039
		"false",
		// #2040
		"",
		// #2041
		"true",
		// #2042
		"",
		// #2043
		"",
		// #2044
		"99",
		// #2045
		"",
		// #2046
		"",
		// #2047
		"",
		// #2048
		"Other",
		// #2049
		"",
		// #2050
		"",
		// #2051
		"",
		// #2052
		"Password",
		// #2053
		"Password",
		// #2054
		"String",
		// #2055
		"",
		// #2056
		"",
		// #2057
		"The password used to authenticate the user.",
		// #2058
		"true",
		// #2059
		"Authentication",
		// #2060
		"true",
		// #2061
		"PASSWORD",
		// #2062
		"6",
		// #2063
		"1",
		// #2064
		"AuthScheme=Basic,Digest,NTLM,Negotiate,FTP,ADFS,Okta,PingFederate,OneLogin,OAuthPassword",
		// #2065
		"",
		// #2066
		"",
		// #2067
		"Password",
		// #2068
		"RequiredBasic",
		// #2069
		"",
		// #2070
		"true",
		// #2071
		"PathSeparator",
		// #2072
		"Path Separator",
		// #2073
		"String",
		// #2074
		"_",
		// #2075
		"",
		// #2076
		"The character used to represent path separators when calculating the names of tables based on spreadsheets in nested folders.",
		// #2077
		"false",
		// #2078
		"Data",
		// #2079
		"true",
		// #2080
		"",
		// #2081
		"",
		// #2082
		"",
		// #2083
		"",
		// #2084
		"",
		// #2085
		"",
		// #2086
		"PathSeparator",
		// #2087
		"",
		// #2088
		"",
		// #2089
		"",
		// #2090
		"ProxyAuthScheme",
		// #2091
		"Proxy Auth Scheme",
		// #2092
		"String",
		// #2093
		"BASIC",
		// #2094
		"BASIC,DIGEST,NONE,NEGOTIATE,NTLM",
		// #2095
		"Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.",
		// #2096
		"false",
		// #2097
		"Proxy",
		// #2098
		"true",
		// #2099
		"",
		// #2100
		"4",
		// #2101
		"26",
		// #2102
		"",
		// #2103
		"",
		// #2104
		"",
		// #2105
		"ProxyAuthScheme",
		// #2106
		"",
		// #2107
		"",
		// #2108
		"",
		// #2109
		"ProxyAutoDetect",
		// #2110
		"Proxy Auto Detect",
		// #2111
		"boolean",
		// #2112
		"True",
		// #2113
		"",
		// #2114
		"Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.",
		// #2115
		"false",
		// #2116
		"Proxy",
		// #2117
		"true",
		// #2118
		"",
		// #2119
		"1",
		// #2120
		"26",
		// #2121
		"",
		// #2122
		"",
		// #2123
		"",
		// #2124
		"ProxyAutoDetect",
		// #2125
		"",
		// #2126
		"",
		// #2127
		"",
		// #2128
		"ProxyExceptions",
		// #2129
		"Proxy Exceptions",
		// #2130
		"String",
		// #2131
		"",
		// #2132
		"",
		// #2133
		"Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.",
		// #2134
		"false",
		// #2135
		"Proxy",
		// #2136
		"true",
		// #2137
		"",
		// #2138
		"10",
		// #2139
		"26",
		// #2140
		"",
		// #2141
		"",
		// #2142
		"",
		// #2143
		"ProxyExceptions",
		// #2144
		"",
		// #2145
		"",
		// #2146
		"",
		// #2147
		"ProxyPassword",
		// #2148
		"Proxy Password",
		// #2149
		"String",
		// #2150
		"",
		// #2151
		"",
		// #2152
		"Specifies the password of the user specified in the ProxyUser connection property.",
		// #2153
		"false",
		// #2154
		"Proxy",
		// #2155
		"true",
		// #2156
		"PASSWORD",
		// #2157
		"6",
		// #2158
		"26",
		// #2159
		"",
		// #2160
		"",
		// #2161
		"",
		// #2162
		"ProxyPassword",
		// #2163
		"",
		// #2164
		"",
		// #2165
		"",
		// #2166
		"ProxyPort",
		// #2167
		"Proxy Port",
		// #2168
		"int",
		// #2169
		"80",
		// #2170
		"",
		// #2171
		"Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.",
		// #2172
		"false",
		// #2173
		"Proxy",
		// #2174
		"true",
		// #2175
		"",
		// #2176
		"3",
		// #2177
		"26",
		// #2178
		"",
		// #2179
		"",
		// #2180
		"",
		// #2181
		"ProxyPort",
		// #2182
		"",
		// #2183
		"",
		// #2184
		"",
		// #2185
		"ProxyServer",
		// #2186
		"Proxy Server",
		// #2187
		"String",
		// #2188
		"",
		// #2189
		"",
		// #2190
		"Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.",
		// #2191
		"false",
		// #2192
		"Proxy",
		// #2193
		"true",
		// #2194
		"",
		// #2195
		"2",
		// #2196
		"26",
		// #2197
		"",
		// #2198
		"",
		// #2199
		"",
		// #2200
		"ProxyServer",
		// #2201
		"",
		// #2202
		"",
		// #2203
		"",
		// #2204
		"ProxySSLType",
		// #2205
		"Proxy SSL Type",
		// #2206
		"String",
		// #2207
		"AUTO",
		// #2208
		"AUTO,ALWAYS,NEVER,TUNNEL",
		// #2209
		"Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.",
		// #2210
		"false",
		// #2211
		"Proxy",
		// #2212
		"true",
		// #2213
		"",
		// #2214
		"7",
		// #2215
		"26",
		// #2216
		"",
		// #2217
		"",
		// #2218
		"",
		// #2219
		"ProxySSLType",
		// #2220
		"",
		// #2221
		"",
		// #2222
		"",
		// #2223
		"ProxyUser",
		// #2224
		"Proxy User",
		// #2225
		"String",
		// #2226
		"",
		// #2227
		"",
		// #2228
		"Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.",
		// #2229
		"false",
		// #2230
		"Proxy",
		// #2231
		"true",
		// #2232
		"",
		// #2233
		"5",
		// #2234
		"26",
		// #2235
		"",
		// #2236
		"",
		// #2237
		"",
		// #2238
		"ProxyUser",
		// #2239
		"",
		// #2240
		"",
		// #2241
		"",
		// #2242
		"PseudoColumns",
		// #2243
		"Pseudo Columns",
		// #2244
		"String",
		// #2245
		"",
		// #2246
		"",
		// #2247
		"Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.",
		// #2248
		"false",
		// #2249
		"",
		// #2250
		"true",
		// #2251
		"",
		// #2252
		"",
		// #2253
		"99",
		// #2254
		"",
		// #2255
		"",
		// #2256
		"",
		// #2257
		"PseudoColumns",
		// #2258
		"",
		// #2259
		"",
		// #2260
		"",
		// #2261
		"Readonly",
		// #2262
		"Readonly",
		// #2263
		"boolean",
		// #2264
		"false",
		// #2265
		"",
		// #2266
		"Toggles read-only access to Microsoft Excel from the provider.",
		// #2267
		"false",
		// #2268
		"",
		// #2269
		"true",
		// #2270
		"",
		// #2271
		"",
		// #2272
		"99",
		// #2273
		"",
		// #2274
		"",
		// #2275
		"",
		// #2276
		"Readonly",
		// #2277
		"",
		// #2278
		"",
		// #2279
		"",
		// #2280
		"Recalculate",
		// #2281
		"Recalculate",
		// #2282
		"boolean",
		// #2283
		"true",
		// #2284
		"",
		// #2285
		"Specifies whether to recalculate formula values when cells involved in formula calculation are updated.",
		// #2286
		"false",
		// #2287
		"Data",
		// #2288
		"true",
		// #2289
		"",
		// #2290
		"7",
		// #2291
		"6",
		// #2292
		"",
		// #2293
		"",
		// #2294
		"",
		// #2295
		"Recalculate",
		// #2296
		"",
		// #2297
		"",
		// #2298
		"",
		// #2299
		"Region",
		// #2300
		"Region",
		// #2301
		"String",
		// #2302
		"",
		// #2303
		"",
		// #2304
		"The hosting region for your S3-like Web Services.",
		// #2305
		"false",
		// #2306
		"Connection",
		// #2307
		"true",
		// #2308
		"",
		// #2309
		"10",
		// #2310
		"2",
		// #2311
		"ConnectionType=IBM Object Storage Source,Oracle Cloud Storage,Wasabi",
		// #2312
		"",
		// #2313
		"",
		// #2314
		"Region",
		// #2315
		"RequiredBasic",
		// #2316
		"",
		// #2317
		"",
		// #2318
		"RowScanDepth",
		// #2319
		"Row Scan Depth",
		// #2320
		"int",
		// #2321
		"15",
		// #2322
		"",
		// #2323
		"The maximum number of rows to scan to look for the columns available in a table.",
		// #2324
		"false",
		// #2325
		"",
		// #2326
		"true",
		// #2327
		"",
		// #2328
		"",
		// #2329
		"",
		// #2330
		"",
		// #2331
		"",
		// #2332
		"",
		// #2333
		"RowScanDepth",
		// #2334
		"",
		// #2335
		"",
		// #2336
		"",
		// #2337
		"RTK",
		// #2338
		"RTK",
		// #2339
		"String",
		// #2340
		"",
		// #2341
		"",
		// #2342
		"Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.",
		// #2343
		"false",
		// #2344
		"",
		// #2345
		"true",
		// #2346
		"",
		// #2347
		"",
		// #2348
		"99",
		// #2349
		"",
		// #2350
		"",
		// #2351
		"",
		// #2352
		"RTK",
		// #2353
		"",
		// #2354
		"",
		// #2355
		"",
		// #2356
		"Scope",
		// #2357
		"Scope",
		// #2358
		"String",
		// #2359
		"",
		// #2360
		"",
		// #2361
		"Specifies the scope of the authenticating user's access to the application, to ensure they get appropriate access to data.  If a custom OAuth application is needed, this is generally specified at the time the application is created.",
		// #2362
		"false",
		// #2363
		"OAuth",
		// #2364
		"true",
		// #2365
		"",
		// #2366
		"16",
		// #2367
		"10",
		// #2368
		"AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword",
		// #2369
		"",
		// #2370
		"",
		// #2371
		"Scope",
		// #2372
		"UnrequiredBasic",
		// #2373
		"",
		// #2374
		"",
		// #2375
		"SecretKey",
		// #2376
		"Secret Key",
		// #2377
		"String",
		// #2378
		"",
		// #2379
		"",
		// #2380
		"Your account secret key. This value is accessible from your security credentials page.",
		// #2381
		"false",
		// #2382
		"Authentication",
		// #2383
		"true",
		// #2384
		"SENSITIVE",
		// #2385
		"3",
		// #2386
		"1",
		// #2387
		"AuthScheme=IAMSecretKey,HMAC",
		// #2388
		"",
		// #2389
		"",
		// #2390
		"SecretKey",
		// #2391
		"RequiredBasic",
		// #2392
		"",
		// #2393
		"",
		// #2394
		"SharePointEdition",
		// #2395
		"Share Point Edition",
		// #2396
		"String",
		// #2397
		"SharePointOnline",
		// #2398
		"SharePointOnline,SharePointOnPremise",
		// #2399
		"The edition of SharePoint being used. Set either SharePointOnline or SharePointOnPremise.",
		// #2400
		"true",
		// #2401
		"Authentication",
		// #2402
		"true",
		// #2403
		"",
		// #2404
		"7",
		// #2405
		"1",
		// #2406
		"",
		// #2407
		"",
		// #2408
		"",
		// #2409
		"SharePointEdition",
		// #2410
		"",
		// #2411
		"",
		// #2412
		"",
		// #2413
		"ShowEmptyRows",
		// #2414
		"Show Empty Rows",
		// #2415
		"boolean",
		// #2416
		"false",
		// #2417
		"",
		// #2418
		"Determines whether empty rows are included in query results.",
		// #2419
		"false",
		// #2420
		"Data",
		// #2421
		"true",
		// #2422
		"",
		// #2423
		"8",
		// #2424
		"6",
		// #2425
		"",
		// #2426
		"",
		// #2427
		"",
		// #2428
		"ShowEmptyRows",
		// #2429
		"",
		// #2430
		"",
		// #2431
		"",
		// #2432
		"SkipTop",
		// #2433
		"Skip Top",
		// #2434
		"int",
		// #2435
		"0",
		// #2436
		"",
		// #2437
		"Specifies the number of rows (or columns, when Orientation=Horizontal) immediately after the header to omit from query results.",
		// #2438
		"false",
		// #2439
		"Data",
		// #2440
		"true",
		// #2441
		"",
		// #2442
		"12",
		// #2443
		"6",
		// #2444
		"",
		// #2445
		"",
		// #2446
		"",
		// #2447
		"SkipTop",
		// #2448
		"",
		// #2449
		"",
		// #2450
		"",
		// #2451
		"SSHAuthMode",
		// #2452
		"SSH Auth Mode",
		// #2453
		"String",
		// #2454
		"Password",
		// #2455
		"None,Password,Public_Key",
		// #2456
		"The authentication method used when establishing an SSH Tunnel to the service.",
		// #2457
		"false",
		// #2458
		"SSH",
		// #2459
		"true",
		// #2460
		"",
		// #2461
		"1",
		// #2462
		"21",
		// #2463
		"AuthScheme=SFTP",
		// #2464
		"",
		// #2465
		"",
		// #2466
		"SSHAuthMode",
		// #2467
		"RequiredBasic",
		// #2468
		"",
		// #2469
		"",
		// #2470
		"SSHClientCert",
		// #2471
		"SSH Client Cert",
		// #2472
		"String",
		// #2473
		"",
		// #2474
		"",
		// #2475
		"A certificate to be used for authenticating the SSHUser.",
		// #2476
		"false",
		// #2477
		"SSH",
		// #2478
		"true",
		// #2479
		"SENSITIVE",
		// #2480
		"2",
		// #2481
		"21",
		// #2482
		"SSHAuthMode=Public_Key",
		// #2483
		"",
		// #2484
		"MULTILINE",
		// #2485
		"SSHClientCert",
		// #2486
		"RequiredBasic",
		// #2487
		"",
		// #2488
		"",
		// #2489
		"SSHClientCertPassword",
		// #2490
		"SSH Client Cert Password",
		// #2491
		"String",
		// #2492
		"",
		// #2493
		"",
		// #2494
		"The password of the SSHClientCert key if it has one.",
		// #2495
		"false",
		// #2496
		"SSH",
		// #2497
		"true",
		// #2498
		"PASSWORD",
		// #2499
		"3",
		// #2500
		"21",
		// #2501
		"SSHAuthMode=Public_Key",
		// #2502
		"",
		// #2503
		"",
		// #2504
		"SSHClientCertPassword",
		// #2505
		"UnrequiredBasic",
		// #2506
		"",
		// #2507
		"",
		// #2508
		"SSHClientCertSubject",
		// #2509
		"SSH Client Cert Subject",
		// #2510
		"String",
		// #2511
		"*",
		// #2512
		"",
		// #2513
		"The subject of the SSH client certificate.",
		// #2514
		"false",
		// #2515
		"SSH",
		// #2516
		"true",
		// #2517
		"",
		// #2518
		"4",
		// #2519
		"21",
		// #2520
		"SSHAuthMode=Public_Key",
		// #2521
		"",
		// #2522
		"",
		// #2523
		"SSHClientCertSubject",
		// #2524
		"UnrequiredBasic",
		// #2525
		"",
		// #2526
		"",
		// #2527
		"SSHClientCertType",
		// #2528
		"SSH Client Cert Type",
		// #2529
		"String",
		// #2530
		"PEMKEY_FILE",
		// #2531
		"USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB",
		// #2532
		"The type of SSHClientCert private key.",
		// #2533
		"false",
		// #2534
		"SSH",
		// #2535
		"true",
		// #2536
		"",
		// #2537
		"5",
		// #2538
		"21",
		// #2539
		"SSHAuthMode=Public_Key",
		// #2540
		"",
		// #2541
		"",
		// #2542
		"SSHClientCertType",
		// #2543
		"RequiredBasic",
		// #2544
		"",
		// #2545
		"",
		// #2546
		"SSHPassword",
		// #2547
		"SSH Password",
		// #2548
		"String",
		// #2549
		"",
		// #2550
		"",
		// #2551
		"The SSH password.",
		// #2552
		"false",
		// #2553
		"SSH",
		// #2554
		"true",
		// #2555
		"PASSWORD",
		// #2556
		"9",
		// #2557
		"21",
		// #2558
		"SSHAuthMode=Password",
		// #2559
		"",
		// #2560
		"",
		// #2561
		"SSHPassword",
		// #2562
		"UnrequiredBasic",
		// #2563
		"",
		// #2564
		"",
		// #2565
		"SSHUser",
		// #2566
		"SSH User",
		// #2567
		"String",
		// #2568
		"",
		// #2569
		"",
		// #2570
		"The SSH user.",
		// #2571
		"false",
		// #2572
		"SSH",
		// #2573
		"true",
		// #2574
		"",
		// #2575
		"8",
		// #2576
		"21",
		// #2577
		"SSHAuthMode=Password",
		// #2578
		"",
		// #2579
		"",
		// #2580
		"SSHUser",
		// #2581
		"RequiredBasic",
		// #2582
		"",
		// #2583
		"",
		// #2584
		"SSLClientCert",
		// #2585
		"SSL Client Cert",
		// #2586
		"String",
		// #2587
		"",
		// #2588
		"",
		// #2589
		"Specifies the TLS/SSL client certificate store for SSL Client Authentication (2-way SSL). This property works in conjunction with other SSL-related properties to establish a secure connection.",
		// #2590
		"false",
		// #2591
		"SSL",
		// #2592
		"true",
		// #2593
		"SENSITIVE",
		// #2594
		"1",
		// #2595
		"20",
		// #2596
		"ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure",
		// #2597
		"",
		// #2598
		"MULTILINE",
		// #2599
		"SSLClientCert",
		// #2600
		"",
		// #2601
		"",
		// #2602
		"",
		// #2603
		"SSLClientCertPassword",
		// #2604
		"SSL Client Cert Password",
		// #2605
		"String",
		// #2606
		"",
		// #2607
		"",
		// #2608
		"Specifes the password required to access the TLS/SSL client certificate store. Use this property if the selected certificate store type requires a password for access.",
		// #2609
		"false",
		// #2610
		"SSL",
		// #2611
		"true",
		// #2612
		"PASSWORD",
		// #2613
		"3",
		// #2614
		"20",
		// #2615
		"ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure",
		// #2616
		"",
		// #2617
		"",
		// #2618
		"SSLClientCertPassword",
		// #2619
		"",
		// #2620
		"",
		// #2621
		"",
		// #2622
		"SSLClientCertSubject",
		// #2623
		"SSL Client Cert Subject",
		// #2624
		"String",
		// #2625
		"*",
		// #2626
		"",
		// #2627
		"Specifes the subject of the TLS/SSL client certificate to locate it in the certificate store.  Use a comma-separated list of distinguished name fields, such as CN=www.server.com, C=US. The wildcard * selects the first certificate in the store.",
		// #2628
		"false",
		// #2629
		"SSL",
		// #2630
		"true",
		// #2631
		"",
		// #2632
		"4",
		// #2633
		"20",
		// #2634
		"ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure",
		// #2635
		"",
		// #2636
		"",
		// #2637
		"SSLClientCertSubject",
		// #2638
		"",
		// #2639
		"",
		// #2640
		"",
		// #2641
		"SSLClientCertType",
		// #2642
		"SSL Client Cert Type",
		// #2643
		"String",
		// #2644
		"USER",
		// #2645
		"USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB,BCFKSFILE,BCFKSBLOB",
		// #2646
		"Specifies the type of key store containing the TLS/SSL client certificate for SSL Client Authentication. Choose from a variety of key store formats depending on your platform and certificate source.",
		// #2647
		"false",
		// #2648
		"SSL",
		// #2649
		"true",
		// #2650
		"",
		// #2651
		"2",
		// #2652
		"20",
		// #2653
		"ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure",
		// #2654
		"",
		// #2655
		"",
		// #2656
		"SSLClientCertType",
		// #2657
		"",
		// #2658
		"",
		// #2659
		"",
		// #2660
		"SSLMode",
		// #2661
		"SSL Mode",
		// #2662
		"String",
		// #2663
		"AUTOMATIC",
		// #2664
		"AUTOMATIC,NONE,IMPLICIT,EXPLICIT",
		// #2665
		"The authentication mechanism to be used when connecting to the FTP or FTPS server.",
		// #2666
		"true",
		// #2667
		"SSL",
		// #2668
		"true",
		// #2669
		"",
		// #2670
		"5",
		// #2671
		"20",
		// #2672
		"",
		// #2673
		"",
		// #2674
		"",
		// #2675
		"SSLMode",
		// #2676
		"",
		// #2677
		"",
		// #2678
		"",
		// #2679
		"SSLServerCert",
		// #2680
		"SSL Server Cert",
		// #2681
		"String",
		// #2682
		"",
		// #2683
		"",
		// #2684
		"Specifies the certificate to be accepted from the server when connecting using TLS/SSL.",
		// #2685
		"false",
		// #2686
		"SSL",
		// #2687
		"true",
		// #2688
		"SENSITIVE",
		// #2689
		"11",
		// #2690
		"20",
		// #2691
		"",
		// #2692
		"",
		// #2693
		"MULTILINE",
		// #2694
		"SSLServerCert",
		// #2695
		"",
		// #2696
		"",
		// #2697
		"",
		// #2698
		"SSOExchangeURL",
		// #2699
		"SSO Exchange URL",
		// #2700
		"String",
		// #2701
		"",
		// #2702
		"",
		// #2703
		"The URL used for consuming the SAML response and exchanging it for service specific credentials.",
		// #2704
		"false",
		// #2705
		"SSO",
		// #2706
		"true",
		// #2707
		"",
		// #2708
		"11",
		// #2709
		"5",
		// #2710
		"AuthScheme=PingFederate",
		// #2711
		"",
		// #2712
		"",
		// #2713
		"SSOExchangeURL",
		// #2714
		"RequiredBasic",
		// #2715
		"",
		// #2716
		"",
		// #2717
		"SSOLoginURL",
		// #2718
		"SSO Login URL",
		// #2719
		"String",
		// #2720
		"",
		// #2721
		"",
		// #2722
		"The identity provider's login URL.",
		// #2723
		"false",
		// #2724
		"SSO",
		// #2725
		"true",
		// #2726
		"",
		// #2727
		"8",
		// #2728
		"5",
		// #2729
		"AuthScheme=ADFS,OKTA,PingFederate,Crowd,CyberArk",
		// #2730
		"",
		// #2731
		"",
		// #2732
		"SSOLoginURL",
		// #2733
		"RequiredBasic",
		// #2734
		"",
		// #2735
		"",
		// #2736
		"SSOProperties",
		// #2737
		"SSO Properties",
		// #2738
		"String",
		// #2739
		"",
		// #2740
		"",
		// #2741
		"Additional properties required to connect to the identity provider, formatted as a semicolon-separated list.",
		// #2742
		"false",
		// #2743
		"SSO",
		// #2744
		"true",
		// #2745
		"",
		// #2746
		"10",
		// #2747
		"5",
		// #2748
		"AuthScheme=ADFS,OKTA,OneLogin,PingFederate",
		// #2749
		"",
		// #2750
		"",
		// #2751
		"SSOProperties",
		// #2752
		"UnrequiredBasic",
		// #2753
		"e.g. SSOProperty1=value1;SSOProperty2=value2;",
		// #2754
		"",
		// #2755
		"StorageBaseURL",
		// #2756
		"Storage Base URL",
		// #2757
		"String",
		// #2758
		"",
		// #2759
		"",
		// #2760
		"Specifies the URL of a cloud storage service provider.",
		// #2761
		"false",
		// #2762
		"Connection",
		// #2763
		"true",
		// #2764
		"",
		// #2765
		"25",
		// #2766
		"2",
		// #2767
		"ConnectionType=Amazon S3,SharePoint REST,SharePoint SOAP",
		// #2768
		"",
		// #2769
		"",
		// #2770
		"StorageBaseURL",
		// #2771
		"UnrequiredBasic",
		// #2772
		"",
		// #2773
		"",
		// #2774
		"StringDecode",
		// #2775
		"String Decode",
		// #2776
		"boolean",
		// #2777
		"false",
		// #2778
		"",
		// #2779
		"Specifies whether hexadecimal characters are decoded in query results.",
		// #2780
		"false",
		// #2781
		"",
		// #2782
		"true",
		// #2783
		"",
		// #2784
		"",
		// #2785
		"99",
		// #2786
		"",
		// #2787
		"",
		// #2788
		"",
		// #2789
		"StringDecode",
		// #2790
		"",
		// #2791
		"",
		// #2792
		"",
		// #2793
		"Tables",
		// #2794
		"Tables",
		// #2795
		"String",
		// #2796
		"",
		// #2797
		"",
		// #2798
		"Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .",
		// #2799
		"false",
		// #2800
		"Schema",
		// #2801
		"true",
		// #2802
		"",
		// #2803
		"3",
		// #2804
		"35",
		// #2805
		"",
		// #2806
		"",
		// #2807
		"",
		// #2808
		"Tables",
		// #2809
		"",
		// #2810
		"",
		// #2811
		"",
		// #2812
		"TemporaryTokenDuration",
		// #2813
		"Temporary Token Duration",
		// #2814
		"String",
		// #2815
		"3600",
		// #2816
		"",
		// #2817
		"The amount of time (in seconds) a temporary token will last.",
		// #2818
		"true",
		// #2819
		"AWS Authentication",
		// #2820
		"true",
		// #2821
		"",
		// #2822
		"55",
		// #2823
		"3",
		// #2824
		"AuthScheme=AwsRootKeys,AwsIAMRoles",
		// #2825
		"",
		// #2826
		"",
		// #2827
		"TemporaryTokenDuration",
		// #2828
		"UnrequiredBasic",
		// #2829
		"",
		// #2830
		"",
		// #2831
		"TestConnectionBehavior",
		// #2832
		"Test Connection Behavior",
		// #2833
		"String",
		// #2834
		"LIST_FILES",
		// #2835
		"LIST_AND_READ_FILES,READ_FILE,LIST_FILES,NO_OPERATION,AUTHENTICATE,LIST_OR_READ_FILES",
		// #2836
		"Specifies the behavior of the test connection operation.",
		// #2837
		"false",
		// #2838
		"Connection",
		// #2839
		"true",
		// #2840
		"",
		// #2841
		"",
		// #2842
		"99",
		// #2843
		"",
		// #2844
		"",
		// #2845
		"",
		// #2846
		"TestConnectionBehavior",
		// #2847
		"",
		// #2848
		"",
		// #2849
		"",
		// #2850
		"Timeout",
		// #2851
		"Timeout",
		// #2852
		"int",
		// #2853
		"60",
		// #2854
		"",
		// #2855
		"Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.",
		// #2856
		"false",
		// #2857
		"",
		// #2858
		"true",
		// #2859
		"",
		// #2860
		"",
		// #2861
		"99",
		// #2862
		"",
		// #2863
		"",
		// #2864
		"ASTERIABASIC",
		// #2865
		"Timeout",
		// #2866
		"",
		// #2867
		"",
		// #2868
		"",
		// #2869
		"TypeDetectionScheme",
		// #2870
		"Type Detection Scheme",
		// #2871
		"String",
		// #2872
		"ColumnFormat",
		// #2873
		"None,RowScan,ColumnFormat,ColumnStyle",
		// #2874
		"Determines how the provider detects the data types of columns.",
		// #2875
		"false",
		// #2876
		"Data",
		// #2877
		"true",
		// #2878
		"",
		// #2879
		"9",
		// #2880
		"6",
		// #2881
		"",
		// #2882
		"",
		// #2883
		"",
		// #2884
		"TypeDetectionScheme",
		// #2885
		"",
		// #2886
		"",
		// #2887
		"",
		// #2888
		"URI",
		// #2889
		"URI",
		// #2890
		"String",
		// #2891
		"",
		// #2892
		"",
		// #2893
		"A Uniform Resource Identifier (URI) to a resource location containing Excel workbook file(s).",
		// #2894
		"true",
		// #2895
		"Connection",
		// #2896
		"true",
		// #2897
		"",
		// #2898
		"2",
		// #2899
		"2",
		// #2900
		"",
		// #2901
		"",
		// #2902
		"KERBEROSSPN FILESELECTOR",
		// #2903
		"URI",
		// #2904
		"RequiredBasic",
		// #2905
		"",
		// #2906
		"",
		// #2907
		"UseFastInsert",
		// #2908
		"Use Fast Insert",
		// #2909
		"boolean",
		// #2910
		"false",
		// #2911
		"",
		// #2912
		"Indicates whether to use the efficient insert mode, which forces inserts to append new lines to the bottom of the spreadsheet.",
		// #2913
		"false",
		// #2914
		"Data",
		// #2915
		"true",
		// #2916
		"",
		// #2917
		"11",
		// #2918
		"6",
		// #2919
		"",
		// #2920
		"",
		// #2921
		"",
		// #2922
		"UseFastInsert",
		// #2923
		"",
		// #2924
		"",
		// #2925
		"",
		// #2926
		"UseLakeFormation",
		// #2927
		"Use Lake Formation",
		// #2928
		"boolean",
		// #2929
		"false",
		// #2930
		"",
		// #2931
		"When this property is set to true, AWSLakeFormation service will be used to retrieve temporary credentials, which enforce access policies against the user based on the configured IAM role. The service can be used when authenticating through OKTA, ADFS, AzureAD, PingFederate, while providing a SAML assertion.",
		// #2932
		"false",
		// #2933
		"Connection",
		// #2934
		"true",
		// #2935
		"",
		// #2936
		"",
		// #2937
		"2",
		// #2938
		"AuthScheme=OKTA,ADFS,AzureAD,PingFederate",
		// #2939
		"",
		// #2940
		"",
		// #2941
		"UseLakeFormation",
		// #2942
		"UnrequiredBasic",
		// #2943
		"",
		// #2944
		"",
		// #2945
		"User",
		// #2946
		"User",
		// #2947
		"String",
		// #2948
		"",
		// #2949
		"",
		// #2950
		"The user account used to authenticate.",
		// #2951
		"true",
		// #2952
		"Authentication",
		// #2953
		"true",
		// #2954
		"",
		// #2955
		"5",
		// #2956
		"1",
		// #2957
		"AuthScheme=Basic,Digest,NTLM,Negotiate,FTP,ADFS,Okta,PingFederate,OneLogin,OAuthPassword",
		// #2958
		"",
		// #2959
		"",
		// #2960
		"User",
		// #2961
		"RequiredBasic",
		// #2962
		"",
		// #2963
		"true",
		// #2964
		"UserDefinedViews",
		// #2965
		"User Defined Views",
		// #2966
		"String",
		// #2967
		"",
		// #2968
		"",
		// #2969
		"Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.",
		// #2970
		"false",
		// #2971
		"",
		// #2972
		"true",
		// #2973
		"",
		// #2974
		"",
		// #2975
		"",
		// #2976
		"",
		// #2977
		"",
		// #2978
		"",
		// #2979
		"UserDefinedViews",
		// #2980
		"",
		// #2981
		"",
		// #2982
		"",
		// #2983
		"UseSimpleNames",
		// #2984
		"Use Simple Names",
		// #2985
		"boolean",
		// #2986
		"false",
		// #2987
		"",
		// #2988
		"Specifies whether or not simple names should be used for schemas, tables and columns.",
		// #2989
		"false",
		// #2990
		"",
		// #2991
		"true",
		// #2992
		"",
		// #2993
		"",
		// #2994
		"99",
		// #2995
		"",
		// #2996
		"",
		// #2997
		"",
		// #2998
		"UseSimpleNames",
		// #2999
		"",
		// #3000
		"",
		// #3001
		"",
		// #3002
		"UseVirtualHosting",
		// #3003
		"Use Virtual Hosting",
		// #3004
		"boolean",
		// #3005
		"true",
		// #3006
		"",
		// #3007
		"If true (default), buckets will be referenced in the request using the hosted-style request: http://yourbucket.s3.amazonaws.com/yourobject. If set to false, the bean will use the path-style request: http://s3.amazonaws.com/yourbucket/yourobject. Note that this property will be set to false, in case of an S3 based custom service when the CustomURL is specified.",
		// #3008
		"false",
		// #3009
		"Connection",
		// #3010
		"true",
		// #3011
		"",
		// #3012
		"35",
		// #3013
		"2",
		// #3014
		"",
		// #3015
		"",
		// #3016
		"",
		// #3017
		"UseVirtualHosting",
		// #3018
		"",
		// #3019
		"",
		// #3020
		"",
		// #3021
		"Verbosity",
		// #3022
		"Verbosity",
		// #3023
		"String",
		// #3024
		"1",
		// #3025
		"",
		// #3026
		"Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.",
		// #3027
		"false",
		// #3028
		"Logging",
		// #3029
		"true",
		// #3030
		"",
		// #3031
		"5",
		// #3032
		"30",
		// #3033
		"",
		// #3034
		"",
		// #3035
		"",
		// #3036
		"Verbosity",
		// #3037
		"",
		// #3038
		"",
		// #3039
		"",
		// #3040
		"Views",
		// #3041
		"Views",
		// #3042
		"String",
		// #3043
		"",
		// #3044
		"",
		// #3045
		"Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .",
		// #3046
		"false",
		// #3047
		"Schema",
		// #3048
		"true",
		// #3049
		"",
		// #3050
		"4",
		// #3051
		"35",
		// #3052
		"",
		// #3053
		"",
		// #3054
		"",
		// #3055
		"Views",
		// #3056
		"",
		// #3057
		"",
		// #3058
		"",
		// #3059
		"Accept",
		// #3060
		"Accept",
		// #3061
		"String",
		// #3062
		"",
		// #3063
		"",
		// #3064
		"",
		// #3065
		"false",
		// #3066
		"",
		// #3067
		"false",
		// #3068
		"",
		// #3069
		"",
		// #3070
		"99",
		// #3071
		"",
		// #3072
		"",
		// #3073
		"",
		// #3074
		"Accept",
		// #3075
		"",
		// #3076
		"",
		// #3077
		"",
		// #3078
		"AcceptContentType",
		// #3079
		"Accept Content Type",
		// #3080
		"String",
		// #3081
		"",
		// #3082
		"",
		// #3083
		"",
		// #3084
		"false",
		// #3085
		"",
		// #3086
		"false",
		// #3087
		"",
		// #3088
		"",
		// #3089
		"99",
		// #3090
		"",
		// #3091
		"",
		// #3092
		"",
		// #3093
		"AcceptContentType",
		// #3094
		"",
		// #3095
		"",
		// #3096
		"",
		// #3097
		"AllowNormalizeBitAsBool",
		// #3098
		"Allow Normalize Bit As Bool",
		// #3099
		"boolean",
		// #3100
		"false",
		// #3101
		"",
		// #3102
		"",
		// #3103
		"false",
		// #3104
		"",
		// #3105
		"false",
		// #3106
		"",
		// #3107
		"",
		// #3108
		"",
		// #3109
		"",
		// #3110
		"",
		// #3111
		"",
		// #3112
		"AllowNormalizeBitAsBool",
		// #3113
		"",
		// #3114
		"",
		// #3115
		"",
		// #3116
		"AllowReadOnlyColumnsInUpdate",
		// #3117
		"Allow Read Only Columns In Update",
		// #3118
		"boolean",
		// #3119
		"false",
		// #3120
		"",
		// #3121
		"",
		// #3122
		"false",
		// #3123
		"",
		// #3124
		"false",
		// #3125
		"",
		// #3126
		"",
		// #3127
		"",
		// #3128
		"",
		// #3129
		"",
		// #3130
		"",
		// #3131
		"AllowReadOnlyColumnsInUpdate",
		// #3132
		"",
		// #3133
		"",
		// #3134
		"",
		// #3135
		"AppendZeroSuffixToDecimal",
		// #3136
		"Append Zero Suffix To Decimal",
		// #3137
		"boolean",
		// #3138
		"True",
		// #3139
		"",
		// #3140
		"",
		// #3141
		"false",
		// #3142
		"",
		// #3143
		"false",
		// #3144
		"",
		// #3145
		"",
		// #3146
		"",
		// #3147
		"",
		// #3148
		"",
		// #3149
		"",
		// #3150
		"AppendZeroSuffixToDecimal",
		// #3151
		"",
		// #3152
		"",
		// #3153
		"",
		// #3154
		"AutoReopenFile",
		// #3155
		"Auto Reopen File",
		// #3156
		"boolean",
		// #3157
		"true",
		// #3158
		"",
		// #3159
		"",
		// #3160
		"false",
		// #3161
		"",
		// #3162
		"false",
		// #3163
		"",
		// #3164
		"",
		// #3165
		"99",
		// #3166
		"",
		// #3167
		"",
		// #3168
		"",
		// #3169
		"AutoReopenFile",
		// #3170
		"",
		// #3171
		"",
		// #3172
		"",
		// #3173
		"AzureAccount",
		// #3174
		"Azure Account",
		// #3175
		"String",
		// #3176
		"",
		// #3177
		"",
		// #3178
		"",
		// #3179
		"true",
		// #3180
		"Azure Authentication",
		// #3181
		"false",
		// #3182
		"",
		// #3183
		"5",
		// #3184
		"4",
		// #3185
		"URI=azureblob://*,azuredatalakestore://*,abfs://*,abfss://*",
		// #3186
		"",
		// #3187
		"",
		// #3188
		"AzureAccount",
		// #3189
		"",
		// #3190
		"",
		// #3191
		"",
		// #3192
		"BooleanAsBit",
		// #3193
		"Boolean As Bit",
		// #3194
		"boolean",
		// #3195
		"True",
		// #3196
		"",
		// #3197
		"",
		// #3198
		"false",
		// #3199
		"",
		// #3200
		"false",
		// #3201
		"",
		// #3202
		"",
		// #3203
		"",
		// #3204
		"",
		// #3205
		"",
		// #3206
		"",
		// #3207
		"BooleanAsBit",
		// #3208
		"",
		// #3209
		"",
		// #3210
		"",
		// #3211
		"BooleanColumnSize",
		// #3212
		"Boolean Column Size",
		// #3213
		"String",
		// #3214
		"",
		// #3215
		"",
		// #3216
		"",
		// #3217
		"false",
		// #3218
		"",
		// #3219
		"false",
		// #3220
		"",
		// #3221
		"",
		// #3222
		"",
		// #3223
		"",
		// #3224
		"",
		// #3225
		"",
		// #3226
		"BooleanColumnSize",
		// #3227
		"",
		// #3228
		"",
		// #3229
		"",
		// #3230
		"CacheCommandTimeout",
		// #3231
		"Cache Command Timeout",
		// #3232
		"String",
		// #3233
		"300",
		// #3234
		"",
		// #3235
		"",
		// #3236
		"false",
		// #3237
		"Caching",
		// #3238
		"false",
		// #3239
		"",
		// #3240
		"50",
		// #3241
		"40",
		// #3242
		"",
		// #3243
		"",
		// #3244
		"",
		// #3245
		"CacheCommandTimeout",
		// #3246
		"",
		// #3247
		"",
		// #3248
		"",
		// #3249
		"CacheDbHasPoolingEnabled",
		// #3250
		"Cache Db Has Pooling Enabled",
		// #3251
		"boolean",
		// #3252
		"false",
		// #3253
		"",
		// #3254
		"",
		// #3255
		"false",
		// #3256
		"",
		// #3257
		"false",
		// #3258
		"",
		// #3259
		"",
		// #3260
		"",
		// #3261
		"",
		// #3262
		"",
		// #3263
		"",
		// #3264
		"CacheDbHasPoolingEnabled",
		// #3265
		"",
		// #3266
		"",
		// #3267
		"",
		// #3268
		"CacheOptions",
		// #3269
		"Cache Options",
		// #3270
		"String",
		// #3271
		"",
		// #3272
		"",
		// #3273
		"",
		// #3274
		"false",
		// #3275
		"Caching",
		// #3276
		"false",
		// #3277
		"",
		// #3278
		"53",
		// #3279
		"40",
		// #3280
		"",
		// #3281
		"",
		// #3282
		"",
		// #3283
		"CacheOptions",
		// #3284
		"",
		// #3285
		"",
		// #3286
		"",
		// #3287
		"CacheSchema",
		// #3288
		"Cache Schema",
		// #3289
		"String",
		// #3290
		"",
		// #3291
		"",
		// #3292
		"",
		// #3293
		"false",
		// #3294
		"Caching",
		// #3295
		"false",
		// #3296
		"",
		// #3297
		"25",
		// #3298
		"40",
		// #3299
		"",
		// #3300
		"",
		// #3301
		"",
		// #3302
		"CacheSchema",
		// #3303
		"",
		// #3304
		"",
		// #3305
		"",
		// #3306
		"CacheStatusConnection",
		// #3307
		"Cache Status Connection",
		// #3308
		"String",
		// #3309
		"",
		// #3310
		"",
		// #3311
		"",
		// #3312
		"false",
		// #3313
		"Caching",
		// #3314
		"false",
		// #3315
		"",
		// #3316
		"54",
		// #3317
		"40",
		// #3318
		"",
		// #3319
		"",
		// #3320
		"",
		// #3321
		"CacheStatusConnection",
		// #3322
		"",
		// #3323
		"",
		// #3324
		"",
		// #3325
		"CacheStatusProvider",
		// #3326
		"Cache Status Provider",
		// #3327
		"String",
		// #3328
		"",
		// #3329
		"",
		// #3330
		"",
		// #3331
		"false",
		// #3332
		"Caching",
		// #3333
		"false",
		// #3334
		"",
		// #3335
		"55",
		// #3336
		"40",
		// #3337
		"",
		// #3338
		"",
		// #3339
		"",
		// #3340
		"CacheStatusProvider",
		// #3341
		"",
		// #3342
		"",
		// #3343
		"",
		// #3344
		"CacheTransactionSize",
		// #3345
		"Cache Transaction Size",
		// #3346
		"String",
		// #3347
		"",
		// #3348
		"",
		// #3349
		"",
		// #3350
		"false",
		// #3351
		"Caching",
		// #3352
		"false",
		// #3353
		"",
		// #3354
		"56",
		// #3355
		"40",
		// #3356
		"",
		// #3357
		"",
		// #3358
		"",
		// #3359
		"CacheTransactionSize",
		// #3360
		"",
		// #3361
		"",
		// #3362
		"",
		// #3363
		"CheckPromptMode",
		// #3364
		"Check Prompt Mode",
		// #3365
		"boolean",
		// #3366
		"True",
		// #3367
		"",
		// #3368
		"",
		// #3369
		"false",
		// #3370
		"",
		// #3371
		"false",
		// #3372
		"",
		// #3373
		"",
		// #3374
		"",
		// #3375
		"",
		// #3376
		"",
		// #3377
		"",
		// #3378
		"CheckPromptMode",
		// #3379
		"",
		// #3380
		"",
		// #3381
		"",
		// #3382
		"Class",
		// #3383
		"Class",
		// #3384
		"String",
		// #3385
		"",
		// #3386
		"",
		// #3387
		"",
		// #3388
		"false",
		// #3389
		"",
		// #3390
		"false",
		// #3391
		"",
		// #3392
		"",
		// #3393
		"",
		// #3394
		"",
		// #3395
		"",
		// #3396
		"",
		// #3397
		"Class",
		// #3398
		"",
		// #3399
		"",
		// #3400
		"",
		// #3401
		"ConnectTimeout",
		// #3402
		"Connect Timeout",
		// #3403
		"String",
		// #3404
		"",
		// #3405
		"",
		// #3406
		"",
		// #3407
		"false",
		// #3408
		"",
		// #3409
		"false",
		// #3410
		"",
		// #3411
		"",
		// #3412
		"",
		// #3413
		"",
		// #3414
		"",
		// #3415
		"",
		// #3416
		"ConnectTimeout",
		// #3417
		"",
		// #3418
		"",
		// #3419
		"",
		// #3420
		"ContentBidiFormatStr",
		// #3421
		"Content Bidi Format Str",
		// #3422
		"String",
		// #3423
		"",
		// #3424
		"",
		// #3425
		"",
		// #3426
		"false",
		// #3427
		"",
		// #3428
		"false",
		// #3429
		"",
		// #3430
		"",
		// #3431
		"",
		// #3432
		"",
		// #3433
		"",
		// #3434
		"",
		// #3435
		"ContentBidiFormatStr",
		// #3436
		"",
		// #3437
		"",
		// #3438
		"",
		// #3439
		"ConvertDatetimeToGMT",
		// #3440
		"Convert Datetime To GMT",
		// #3441
		"boolean",
		// #3442
		"",
		// #3443
		"",
		// #3444
		"",
		// #3445
		"false",
		// #3446
		"",
		// #3447
		"false",
		// #3448
		"",
		// #3449
		"",
		// #3450
		"",
		// #3451
		"",
		// #3452
		"",
		// #3453
		"",
		// #3454
		"ConvertDatetimeToGMT",
		// #3455
		"",
		// #3456
		"",
		// #3457
		"",
		// #3458
		"CustomizedDefaultCatalogName",
		// #3459
		"Customized Default Catalog Name",
		// #3460
		"String",
		// #3461
		"",
		// #3462
		"",
		// #3463
		"",
		// #3464
		"false",
		// #3465
		"",
		// #3466
		"false",
		// #3467
		"",
		// #3468
		"",
		// #3469
		"",
		// #3470
		"",
		// #3471
		"",
		// #3472
		"",
		// #3473
		"CustomizedDefaultCatalogName",
		// #3474
		"",
		// #3475
		"",
		// #3476
		"",
		// #3477
		"CustomizedDefaultSchemaName",
		// #3478
		"Customized Default Schema Name",
		// #3479
		"String",
		// #3480
		"",
		// #3481
		"",
		// #3482
		"",
		// #3483
		"false",
		// #3484
		"",
		// #3485
		"false",
		// #3486
		"",
		// #3487
		"",
		// #3488
		"",
		// #3489
		"",
		// #3490
		"",
		// #3491
		"",
		// #3492
		"CustomizedDefaultSchemaName",
		// #3493
		"",
		// #3494
		"",
		// #3495
		"",
		// #3496
		"CustomizedLog",
		// #3497
		"Customized Log",
		// #3498
		"String",
		// #3499
		"",
		// #3500
		"",
		// #3501
		"",
		// #3502
		"false",
		// #3503
		"",
		// #3504
		"false",
		// #3505
		"",
		// #3506
		"",
		// #3507
		"",
		// #3508
		"",
		// #3509
		"",
		// #3510
		"",
		// #3511
		"CustomizedLog",
		// #3512
		"",
		// #3513
		"",
		// #3514
		"",
		// #3515
		"Database",
		// #3516
		"Database",
		// #3517
		"String",
		// #3518
		"",
		// #3519
		"",
		// #3520
		"",
		// #3521
		"false",
		// #3522
		"",
		// #3523
		"false",
		// #3524
		"",
		// #3525
		"",
		// #3526
		"",
		// #3527
		"",
		// #3528
		"",
		// #3529
		"",
		// #3530
		"Database",
		// #3531
		"",
		// #3532
		"",
		// #3533
		"",
		// #3534
		"DateStringFormat",
		// #3535
		"Date String Format",
		// #3536
		"String",
		// #3537
		"",
		// #3538
		"",
		// #3539
		"",
		// #3540
		"false",
		// #3541
		"",
		// #3542
		"false",
		// #3543
		"",
		// #3544
		"",
		// #3545
		"",
		// #3546
		"",
		// #3547
		"",
		// #3548
		"",
		// #3549
		"DateStringFormat",
		// #3550
		"",
		// #3551
		"",
		// #3552
		"",
		// #3553
		"DateTimeStringFormat",
		// #3554
		"Date Time String Format",
		// #3555
		"String",
		// #3556
		"",
		// #3557
		"",
		// #3558
		"",
		// #3559
		"false",
		// #3560
		"",
		// #3561
		"false",
		// #3562
		"",
		// #3563
		"",
		// #3564
		"",
		// #3565
		"",
		// #3566
		"",
		// #3567
		"",
		// #3568
		"DateTimeStringFormat",
		// #3569
		"",
		// #3570
		"",
		// #3571
		"",
		// #3572
		"DbTable",
		// #3573
		"Db Table",
		// #3574
		"String",
		// #3575
		"",
		// #3576
		"",
		// #3577
		"",
		// #3578
		"false",
		// #3579
		"Spark",
		// #3580
		"false",
		// #3581
		"",
		// #3582
		"1",
		// #3583
		"51",
		// #3584
		"",
		// #3585
		"",
		// #3586
		"",
		// #3587
		"DbTable",
		// #3588
		"",
		// #3589
		"",
		// #3590
		"",
		// #3591
		"DecimalRoundingMode",
		// #3592
		"Decimal Rounding Mode",
		// #3593
		"String",
		// #3594
		"HalfEven",
		// #3595
		"HalfEven,HalfUp",
		// #3596
		"",
		// #3597
		"false",
		// #3598
		"",
		// #3599
		"false",
		// #3600
		"",
		// #3601
		"",
		// #3602
		"",
		// #3603
		"",
		// #3604
		"",
		// #3605
		"",
		// #3606
		"DecimalRoundingMode",
		// #3607
		"",
		// #3608
		"",
		// #3609
		"",
		// #3610
		"DefaultBinarySize",
		// #3611
		"Default Binary Size",
		// #3612
		"String",
		// #3613
		"",
		// #3614
		"",
		// #3615
		"",
		// #3616
		"false",
		// #3617
		"",
		// #3618
		"false",
		// #3619
		"",
		// #3620
		"",
		// #3621
		"",
		// #3622
		"",
		// #3623
		"",
		// #3624
		"",
		// #3625
		"DefaultBinarySize",
		// #3626
		"",
		// #3627
		"",
		// #3628
		"",
		// #3629
		"DefaultColumnSize",
		// #3630
		"Default Column Size",
		// #3631
		"String",
		// #3632
		"",
		// #3633
		"",
		// #3634
		"",
		// #3635
		"false",
		// #3636
		"",
		// #3637
		"false",
		// #3638
		"",
		// #3639
		"",
		// #3640
		"",
		// #3641
		"",
		// #3642
		"",
		// #3643
		"",
		// #3644
		"DefaultColumnSize",
		// #3645
		"",
		// #3646
		"",
		// #3647
		"",
		// #3648
		"DefaultDecimalPrecision",
		// #3649
		"Default Decimal Precision",
		// #3650
		"String",
		// #3651
		"",
		// #3652
		"",
		// #3653
		"",
		// #3654
		"false",
		// #3655
		"",
		// #3656
		"false",
		// #3657
		"",
		// #3658
		"",
		// #3659
		"",
		// #3660
		"",
		// #3661
		"",
		// #3662
		"",
		// #3663
		"DefaultDecimalPrecision",
		// #3664
		"",
		// #3665
		"",
		// #3666
		"",
		// #3667
		"DefaultDecimalScale",
		// #3668
		"Default Decimal Scale",
		// #3669
		"String",
		// #3670
		"",
		// #3671
		"",
		// #3672
		"",
		// #3673
		"false",
		// #3674
		"",
		// #3675
		"false",
		// #3676
		"",
		// #3677
		"",
		// #3678
		"",
		// #3679
		"",
		// #3680
		"",
		// #3681
		"",
		// #3682
		"DefaultDecimalScale",
		// #3683
		"",
		// #3684
		"",
		// #3685
		"",
		// #3686
		"DefaultLongVarcharColumnSize",
		// #3687
		"Default Long Varchar Column Size",
		// #3688
		"String",
		// #3689
		"",
		// #3690
		"",
		// #3691
		"",
		// #3692
		"false",
		// #3693
		"",
		// #3694
		"false",
		// #3695
		"",
		// #3696
		"",
		// #3697
		"",
		// #3698
		"",
		// #3699
		"",
		// #3700
		"",
		// #3701
		"DefaultLongVarcharColumnSize",
		// #3702
		"",
		// #3703
		"",
		// #3704
		"",
		// #3705
		"DefaultTimestampScale",
		// #3706
		"Default Timestamp Scale",
		// #3707
		"String",
		// #3708
		"",
		// #3709
		"",
		// #3710
		"",
		// #3711
		"false",
		// #3712
		"",
		// #3713
		"false",
		// #3714
		"",
		// #3715
		"",
		// #3716
		"",
		// #3717
		"",
		// #3718
		"",
		// #3719
		"",
		// #3720
		"DefaultTimestampScale",
		// #3721
		"",
		// #3722
		"",
		// #3723
		"",
		// #3724
		"Dimension",
		// #3725
		"Dimension",
		// #3726
		"String",
		// #3727
		"",
		// #3728
		"",
		// #3729
		"",
		// #3730
		"false",
		// #3731
		"Data",
		// #3732
		"false",
		// #3733
		"",
		// #3734
		"10",
		// #3735
		"6",
		// #3736
		"",
		// #3737
		"",
		// #3738
		"",
		// #3739
		"Dimension",
		// #3740
		"",
		// #3741
		"",
		// #3742
		"",
		// #3743
		"DisableTelemetry",
		// #3744
		"Disable Telemetry",
		// #3745
		"String",
		// #3746
		"",
		// #3747
		"",
		// #3748
		"",
		// #3749
		"false",
		// #3750
		"",
		// #3751
		"false",
		// #3752
		"",
		// #3753
		"",
		// #3754
		"",
		// #3755
		"",
		// #3756
		"",
		// #3757
		"",
		// #3758
		"DisableTelemetry",
		// #3759
		"",
		// #3760
		"",
		// #3761
		"",
		// #3762
		"Driver",
		// #3763
		"Driver",
		// #3764
		"String",
		// #3765
		"",
		// #3766
		"",
		// #3767
		"",
		// #3768
		"false",
		// #3769
		"",
		// #3770
		"false",
		// #3771
		"",
		// #3772
		"",
		// #3773
		"",
		// #3774
		"",
		// #3775
		"",
		// #3776
		"",
		// #3777
		"Driver",
		// #3778
		"",
		// #3779
		"",
		// #3780
		"",
		// #3781
		"DriverConfigOnly",
		// #3782
		"Driver Config Only",
		// #3783
		"String",
		// #3784
		"",
		// #3785
		"",
		// #3786
		"",
		// #3787
		"false",
		// #3788
		"",
		// #3789
		"false",
		// #3790
		"",
		// #3791
		"",
		// #3792
		"",
		// #3793
		"",
		// #3794
		"",
		// #3795
		"",
		// #3796
		"DriverConfigOnly",
		// #3797
		"",
		// #3798
		"",
		// #3799
		"",
		// #3800
		"EmptyDateValue",
		// #3801
		"Empty Date Value",
		// #3802
		"String",
		// #3803
		"",
		// #3804
		"",
		// #3805
		"",
		// #3806
		"false",
		// #3807
		"",
		// #3808
		"false",
		// #3809
		"",
		// #3810
		"",
		// #3811
		"",
		// #3812
		"",
		// #3813
		"",
		// #3814
		"",
		// #3815
		"EmptyDateValue",
		// #3816
		"",
		// #3817
		"",
		// #3818
		"",
		// #3819
		"EnabledScriptTypes",
		// #3820
		"Enabled Script Types",
		// #3821
		"String",
		// #3822
		"",
		// #3823
		"",
		// #3824
		"",
		// #3825
		"false",
		// #3826
		"",
		// #3827
		"false",
		// #3828
		"",
		// #3829
		"",
		// #3830
		"99",
		// #3831
		"",
		// #3832
		"",
		// #3833
		"",
		// #3834
		"EnabledScriptTypes",
		// #3835
		"",
		// #3836
		"",
		// #3837
		"",
		// #3838
		"EnableExecSpSchemaOnlyQuery",
		// #3839
		"Enable Exec Sp Schema Only Query",
		// #3840
		"boolean",
		// #3841
		"false",
		// #3842
		"",
		// #3843
		"",
		// #3844
		"false",
		// #3845
		"",
		// #3846
		"false",
		// #3847
		"",
		// #3848
		"",
		// #3849
		"",
		// #3850
		"",
		// #3851
		"",
		// #3852
		"",
		// #3853
		"EnableExecSpSchemaOnlyQuery",
		// #3854
		"",
		// #3855
		"",
		// #3856
		"",
		// #3857
		"EnableLooseCriteriaEvaluation",
		// #3858
		"Enable Loose Criteria Evaluation",
		// #3859
		"boolean",
		// #3860
		"false",
		// #3861
		"",
		// #3862
		"",
		// #3863
		"false",
		// #3864
		"",
		// #3865
		"false",
		// #3866
		"",
		// #3867
		"",
		// #3868
		"",
		// #3869
		"",
		// #3870
		"",
		// #3871
		"",
		// #3872
		"EnableLooseCriteriaEvaluation",
		// #3873
		"",
		// #3874
		"",
		// #3875
		"",
		// #3876
		"EnableMultipeSyncs",
		// #3877
		"Enable Multipe Syncs",
		// #3878
		"boolean",
		// #3879
		"false",
		// #3880
		"",
		// #3881
		"",
		// #3882
		"false",
		// #3883
		"",
		// #3884
		"false",
		// #3885
		"",
		// #3886
		"",
		// #3887
		"",
		// #3888
		"",
		// #3889
		"",
		// #3890
		"",
		// #3891
		"EnableMultipeSyncs",
		// #3892
		"",
		// #3893
		"",
		// #3894
		"",
		// #3895
		"EnablePowerBICriteriaModifier",
		// #3896
		"Enable Power BI Criteria Modifier",
		// #3897
		"boolean",
		// #3898
		"false",
		// #3899
		"",
		// #3900
		"",
		// #3901
		"false",
		// #3902
		"",
		// #3903
		"false",
		// #3904
		"",
		// #3905
		"",
		// #3906
		"",
		// #3907
		"",
		// #3908
		"",
		// #3909
		"",
		// #3910
		"EnablePowerBICriteriaModifier",
		// #3911
		"",
		// #3912
		"",
		// #3913
		"",
		// #3914
		"EncAlgo",
		// #3915
		"Enc Algo",
		// #3916
		"String",
		// #3917
		"",
		// #3918
		"",
		// #3919
		"",
		// #3920
		"false",
		// #3921
		"",
		// #3922
		"false",
		// #3923
		"",
		// #3924
		"",
		// #3925
		"",
		// #3926
		"",
		// #3927
		"",
		// #3928
		"",
		// #3929
		"EncAlgo",
		// #3930
		"",
		// #3931
		"",
		// #3932
		"",
		// #3933
		"EncIV",
		// #3934
		"Enc IV",
		// #3935
		"String",
		// #3936
		"",
		// #3937
		"",
		// #3938
		"",
		// #3939
		"false",
		// #3940
		"",
		// #3941
		"false",
		// #3942
		"",
		// #3943
		"",
		// #3944
		"",
		// #3945
		"",
		// #3946
		"",
		// #3947
		"",
		// #3948
		"EncIV",
		// #3949
		"",
		// #3950
		"",
		// #3951
		"",
		// #3952
		"EncKey",
		// #3953
		"Enc Key",
		// #3954
		"String",
		// #3955
		"",
		// #3956
		"",
		// #3957
		"",
		// #3958
		"false",
		// #3959
		"",
		// #3960
		"false",
		// #3961
		"",
		// #3962
		"",
		// #3963
		"",
		// #3964
		"",
		// #3965
		"",
		// #3966
		"",
		// #3967
		"EncKey",
		// #3968
		"",
		// #3969
		"",
		// #3970
		"",
		// #3971
		"EncKeyLen",
		// #3972
		"Enc Key Len",
		// #3973
		"String",
		// #3974
		"",
		// #3975
		"",
		// #3976
		"",
		// #3977
		"false",
		// #3978
		"",
		// #3979
		"false",
		// #3980
		"",
		// #3981
		"",
		// #3982
		"",
		// #3983
		"",
		// #3984
		"",
		// #3985
		"",
		// #3986
		"EncKeyLen",
		// #3987
		"",
		// #3988
		"",
		// #3989
		"",
		// #3990
		"EncodePostData",
		// #3991
		"Encode Post Data",
		// #3992
		"boolean",
		// #3993
		"true",
		// #3994
		"",
		// #3995
		"",
		// #3996
		"false",
		// #3997
		"",
		// #3998
		"false",
		// #3999
		"",
		// #4000
		"",
		// #4001
		"99",
		// #4002
		"",
		// #4003
		"",
		// #4004
		"",
		// #4005
		"EncodePostData",
		// #4006
		"",
		// #4007
		"",
		// #4008
		"",
		// #4009
		"ExcludeEmbeddedSchemas",
		// #4010
		"Exclude Embedded Schemas",
		// #4011
		"boolean",
		// #4012
		"False",
		// #4013
		"",
		// #4014
		"",
		// #4015
		"false",
		// #4016
		"",
		// #4017
		"false",
		// #4018
		"",
		// #4019
		"",
		// #4020
		"",
		// #4021
		"",
		// #4022
		"",
		// #4023
		"",
		// #4024
		"ExcludeEmbeddedSchemas",
		// #4025
		"",
		// #4026
		"",
		// #4027
		"",
		// #4028
		"ExecuteStoredProcForSchema",
		// #4029
		"Execute Stored Proc For Schema",
		// #4030
		"boolean",
		// #4031
		"True",
		// #4032
		"",
		// #4033
		"",
		// #4034
		"false",
		// #4035
		"",
		// #4036
		"false",
		// #4037
		"",
		// #4038
		"",
		// #4039
		"",
		// #4040
		"",
		// #4041
		"",
		// #4042
		"",
		// #4043
		"ExecuteStoredProcForSchema",
		// #4044
		"",
		// #4045
		"",
		// #4046
		"",
		// #4047
		"FetchSize",
		// #4048
		"Fetch Size",
		// #4049
		"int",
		// #4050
		"",
		// #4051
		"",
		// #4052
		"",
		// #4053
		"false",
		// #4054
		"Spark",
		// #4055
		"false",
		// #4056
		"",
		// #4057
		"3",
		// #4058
		"51",
		// #4059
		"",
		// #4060
		"",
		// #4061
		"",
		// #4062
		"FetchSize",
		// #4063
		"",
		// #4064
		"",
		// #4065
		"",
		// #4066
		"HideConnectionStringInLog",
		// #4067
		"Hide Connection String In Log",
		// #4068
		"boolean",
		// #4069
		"false",
		// #4070
		"",
		// #4071
		"",
		// #4072
		"false",
		// #4073
		"",
		// #4074
		"false",
		// #4075
		"",
		// #4076
		"",
		// #4077
		"",
		// #4078
		"",
		// #4079
		"",
		// #4080
		"",
		// #4081
		"HideConnectionStringInLog",
		// #4082
		"",
		// #4083
		"",
		// #4084
		"",
		// #4085
		"HideCustomerDataInExceptions",
		// #4086
		"Hide Customer Data In Exceptions",
		// #4087
		"boolean",
		// #4088
		"false",
		// #4089
		"",
		// #4090
		"",
		// #4091
		"false",
		// #4092
		"",
		// #4093
		"false",
		// #4094
		"",
		// #4095
		"",
		// #4096
		"",
		// #4097
		"",
		// #4098
		"",
		// #4099
		"",
		// #4100
		"HideCustomerDataInExceptions",
		// #4101
		"",
		// #4102
		"",
		// #4103
		"",
		// #4104
		"HideProperties",
		// #4105
		"Hide Properties",
		// #4106
		"String",
		// #4107
		"",
		// #4108
		"",
		// #4109
		"",
		// #4110
		"false",
		// #4111
		"",
		// #4112
		"false",
		// #4113
		"",
		// #4114
		"",
		// #4115
		"99",
		// #4116
		"",
		// #4117
		"",
		// #4118
		"",
		// #4119
		"HideProperties",
		// #4120
		"",
		// #4121
		"",
		// #4122
		"",
		// #4123
		"IdentifierQuoteString",
		// #4124
		"Identifier Quote String",
		// #4125
		"String",
		// #4126
		"",
		// #4127
		"",
		// #4128
		"",
		// #4129
		"false",
		// #4130
		"",
		// #4131
		"false",
		// #4132
		"",
		// #4133
		"",
		// #4134
		"",
		// #4135
		"",
		// #4136
		"",
		// #4137
		"",
		// #4138
		"IdentifierQuoteString",
		// #4139
		"",
		// #4140
		"",
		// #4141
		"",
		// #4142
		"IgnoreDimension",
		// #4143
		"Ignore Dimension",
		// #4144
		"boolean",
		// #4145
		"false",
		// #4146
		"",
		// #4147
		"",
		// #4148
		"false",
		// #4149
		"",
		// #4150
		"false",
		// #4151
		"",
		// #4152
		"",
		// #4153
		"99",
		// #4154
		"",
		// #4155
		"",
		// #4156
		"",
		// #4157
		"IgnoreDimension",
		// #4158
		"",
		// #4159
		"",
		// #4160
		"",
		// #4161
		"IgnoreDimensionLimit",
		// #4162
		"Ignore Dimension Limit",
		// #4163
		"boolean",
		// #4164
		"false",
		// #4165
		"",
		// #4166
		"",
		// #4167
		"false",
		// #4168
		"",
		// #4169
		"false",
		// #4170
		"",
		// #4171
		"",
		// #4172
		"99",
		// #4173
		"",
		// #4174
		"",
		// #4175
		"",
		// #4176
		"IgnoreDimensionLimit",
		// #4177
		"",
		// #4178
		"",
		// #4179
		"",
		// #4180
		"IgnoreTypeErrors",
		// #4181
		"Ignore Type Errors",
		// #4182
		"String",
		// #4183
		"",
		// #4184
		"",
		// #4185
		"",
		// #4186
		"false",
		// #4187
		"",
		// #4188
		"false",
		// #4189
		"",
		// #4190
		"",
		// #4191
		"",
		// #4192
		"",
		// #4193
		"",
		// #4194
		"",
		// #4195
		"IgnoreTypeErrors",
		// #4196
		"",
		// #4197
		"",
		// #4198
		"",
		// #4199
		"IncludeResourceColumns",
		// #4200
		"Include Resource Columns",
		// #4201
		"boolean",
		// #4202
		"false",
		// #4203
		"",
		// #4204
		"",
		// #4205
		"false",
		// #4206
		"",
		// #4207
		"false",
		// #4208
		"",
		// #4209
		"",
		// #4210
		"99",
		// #4211
		"",
		// #4212
		"",
		// #4213
		"",
		// #4214
		"IncludeResourceColumns",
		// #4215
		"",
		// #4216
		"",
		// #4217
		"",
		// #4218
		"IncludeSpResultColumns",
		// #4219
		"Include Sp Result Columns",
		// #4220
		"boolean",
		// #4221
		"false",
		// #4222
		"",
		// #4223
		"",
		// #4224
		"false",
		// #4225
		"",
		// #4226
		"false",
		// #4227
		"",
		// #4228
		"",
		// #4229
		"",
		// #4230
		"",
		// #4231
		"",
		// #4232
		"",
		// #4233
		"IncludeSpResultColumns",
		// #4234
		"",
		// #4235
		"",
		// #4236
		"",
		// #4237
		"IncludeSynonyms",
		// #4238
		"Include Synonyms",
		// #4239
		"String",
		// #4240
		"",
		// #4241
		"",
		// #4242
		"",
		// #4243
		"false",
		// #4244
		"",
		// #4245
		"false",
		// #4246
		"",
		// #4247
		"",
		// #4248
		"",
		// #4249
		"",
		// #4250
		"",
		// #4251
		"",
		// #4252
		"IncludeSynonyms",
		// #4253
		"",
		// #4254
		"",
		// #4255
		"",
		// #4256
		"InvariantDecimalString",
		// #4257
		"Invariant Decimal String",
		// #4258
		"boolean",
		// #4259
		"False",
		// #4260
		"",
		// #4261
		"",
		// #4262
		"false",
		// #4263
		"",
		// #4264
		"false",
		// #4265
		"",
		// #4266
		"",
		// #4267
		"",
		// #4268
		"",
		// #4269
		"",
		// #4270
		"",
		// #4271
		"InvariantDecimalString",
		// #4272
		"",
		// #4273
		"",
		// #4274
		"",
		// #4275
		"Jar",
		// #4276
		"Jar",
		// #4277
		"String",
		// #4278
		"",
		// #4279
		"",
		// #4280
		"",
		// #4281
		"false",
		// #4282
		"",
		// #4283
		"false",
		// #4284
		"",
		// #4285
		"",
		// #4286
		"",
		// #4287
		"",
		// #4288
		"",
		// #4289
		"",
		// #4290
		"Jar",
		// #4291
		"",
		// #4292
		"",
		// #4293
		"",
		// #4294
		"JavaTrustStorePassword",
		// #4295
		"Java Trust Store Password",
		// #4296
		"String",
		// #4297
		"",
		// #4298
		"",
		// #4299
		"",
		// #4300
		"false",
		// #4301
		"",
		// #4302
		"false",
		// #4303
		"",
		// #4304
		"",
		// #4305
		"",
		// #4306
		"",
		// #4307
		"",
		// #4308
		"",
		// #4309
		"JavaTrustStorePassword",
		// #4310
		"",
		// #4311
		"",
		// #4312
		"",
		// #4313
		"JavaTrustStorePath",
		// #4314
		"Java Trust Store Path",
		// #4315
		"String",
		// #4316
		"",
		// #4317
		"",
		// #4318
		"",
		// #4319
		"false",
		// #4320
		"",
		// #4321
		"false",
		// #4322
		"",
		// #4323
		"",
		// #4324
		"",
		// #4325
		"",
		// #4326
		"",
		// #4327
		"",
		// #4328
		"JavaTrustStorePath",
		// #4329
		"",
		// #4330
		"",
		// #4331
		"",
		// #4332
		"JavaTrustStoreProvider",
		// #4333
		"Java Trust Store Provider",
		// #4334
		"String",
		// #4335
		"",
		// #4336
		"",
		// #4337
		"",
		// #4338
		"false",
		// #4339
		"",
		// #4340
		"false",
		// #4341
		"",
		// #4342
		"",
		// #4343
		"",
		// #4344
		"",
		// #4345
		"",
		// #4346
		"",
		// #4347
		"JavaTrustStoreProvider",
		// #4348
		"",
		// #4349
		"",
		// #4350
		"",
		// #4351
		"JavaTrustStoreType",
		// #4352
		"Java Trust Store Type",
		// #4353
		"String",
		// #4354
		"",
		// #4355
		"",
		// #4356
		"",
		// #4357
		"false",
		// #4358
		"",
		// #4359
		"false",
		// #4360
		"",
		// #4361
		"",
		// #4362
		"",
		// #4363
		"",
		// #4364
		"",
		// #4365
		"",
		// #4366
		"JavaTrustStoreType",
		// #4367
		"",
		// #4368
		"",
		// #4369
		"",
		// #4370
		"JdbcDriverClassName",
		// #4371
		"Jdbc Driver Class Name",
		// #4372
		"String",
		// #4373
		"",
		// #4374
		"",
		// #4375
		"",
		// #4376
		"false",
		// #4377
		"",
		// #4378
		"false",
		// #4379
		"",
		// #4380
		"",
		// #4381
		"",
		// #4382
		"",
		// #4383
		"",
		// #4384
		"",
		// #4385
		"JdbcDriverClassName",
		// #4386
		"",
		// #4387
		"",
		// #4388
		"",
		// #4389
		"JdbcURL",
		// #4390
		"Jdbc URL",
		// #4391
		"String",
		// #4392
		"",
		// #4393
		"",
		// #4394
		"",
		// #4395
		"false",
		// #4396
		"",
		// #4397
		"false",
		// #4398
		"",
		// #4399
		"",
		// #4400
		"",
		// #4401
		"",
		// #4402
		"",
		// #4403
		"",
		// #4404
		"JdbcURL",
		// #4405
		"",
		// #4406
		"",
		// #4407
		"",
		// #4408
		"LogPrefix",
		// #4409
		"Log Prefix",
		// #4410
		"String",
		// #4411
		"",
		// #4412
		"",
		// #4413
		"",
		// #4414
		"false",
		// #4415
		"Logging",
		// #4416
		"false",
		// #4417
		"",
		// #4418
		"20",
		// #4419
		"30",
		// #4420
		"",
		// #4421
		"",
		// #4422
		"",
		// #4423
		"LogPrefix",
		// #4424
		"",
		// #4425
		"",
		// #4426
		"",
		// #4427
		"MaxBinarySize",
		// #4428
		"Max Binary Size",
		// #4429
		"String",
		// #4430
		"",
		// #4431
		"",
		// #4432
		"",
		// #4433
		"false",
		// #4434
		"",
		// #4435
		"false",
		// #4436
		"",
		// #4437
		"",
		// #4438
		"",
		// #4439
		"",
		// #4440
		"",
		// #4441
		"",
		// #4442
		"MaxBinarySize",
		// #4443
		"",
		// #4444
		"",
		// #4445
		"",
		// #4446
		"MaxKeyColumnSize",
		// #4447
		"Max Key Column Size",
		// #4448
		"String",
		// #4449
		"",
		// #4450
		"",
		// #4451
		"",
		// #4452
		"false",
		// #4453
		"",
		// #4454
		"false",
		// #4455
		"",
		// #4456
		"",
		// #4457
		"",
		// #4458
		"",
		// #4459
		"",
		// #4460
		"",
		// #4461
		"MaxKeyColumnSize",
		// #4462
		"",
		// #4463
		"",
		// #4464
		"",
		// #4465
		"MaxPrecision",
		// #4466
		"Max Precision",
		// #4467
		"String",
		// #4468
		"",
		// #4469
		"",
		// #4470
		"",
		// #4471
		"false",
		// #4472
		"",
		// #4473
		"false",
		// #4474
		"",
		// #4475
		"",
		// #4476
		"",
		// #4477
		"",
		// #4478
		"",
		// #4479
		"",
		// #4480
		"MaxPrecision",
		// #4481
		"",
		// #4482
		"",
		// #4483
		"",
		// #4484
		"MaxThreads",
		// #4485
		"Max Threads",
		// #4486
		"String",
		// #4487
		"5",
		// #4488
		"",
		// #4489
		"",
		// #4490
		"false",
		// #4491
		"",
		// #4492
		"false",
		// #4493
		"",
		// #4494
		"",
		// #4495
		"",
		// #4496
		"",
		// #4497
		"",
		// #4498
		"",
		// #4499
		"MaxThreads",
		// #4500
		"",
		// #4501
		"",
		// #4502
		"",
		// #4503
		"MetadataBidiFormatStr",
		// #4504
		"Metadata Bidi Format Str",
		// #4505
		"String",
		// #4506
		"",
		// #4507
		"",
		// #4508
		"",
		// #4509
		"false",
		// #4510
		"",
		// #4511
		"false",
		// #4512
		"",
		// #4513
		"",
		// #4514
		"",
		// #4515
		"",
		// #4516
		"",
		// #4517
		"",
		// #4518
		"MetadataBidiFormatStr",
		// #4519
		"",
		// #4520
		"",
		// #4521
		"",
		// #4522
		"MetadataSources",
		// #4523
		"Metadata Sources",
		// #4524
		"String",
		// #4525
		"ALL",
		// #4526
		"ALL,User",
		// #4527
		"",
		// #4528
		"false",
		// #4529
		"",
		// #4530
		"false",
		// #4531
		"",
		// #4532
		"",
		// #4533
		"",
		// #4534
		"",
		// #4535
		"",
		// #4536
		"",
		// #4537
		"MetadataSources",
		// #4538
		"",
		// #4539
		"",
		// #4540
		"",
		// #4541
		"MinimumDateTime",
		// #4542
		"Minimum Date Time",
		// #4543
		"boolean",
		// #4544
		"",
		// #4545
		"",
		// #4546
		"",
		// #4547
		"false",
		// #4548
		"",
		// #4549
		"false",
		// #4550
		"",
		// #4551
		"",
		// #4552
		"",
		// #4553
		"",
		// #4554
		"",
		// #4555
		"",
		// #4556
		"MinimumDateTime",
		// #4557
		"",
		// #4558
		"",
		// #4559
		"",
		// #4560
		"OAuthEncryptKey",
		// #4561
		"OAuth Encrypt Key",
		// #4562
		"String",
		// #4563
		"",
		// #4564
		"",
		// #4565
		"",
		// #4566
		"false",
		// #4567
		"OAuth",
		// #4568
		"false",
		// #4569
		"SENSITIVE",
		// #4570
		"60",
		// #4571
		"10",
		// #4572
		"",
		// #4573
		"",
		// #4574
		"",
		// #4575
		"OAuthEncryptKey",
		// #4576
		"",
		// #4577
		"",
		// #4578
		"",
		// #4579
		"OAuthGrantType",
		// #4580
		"OAuth Grant Type",
		// #4581
		"String",
		// #4582
		"CODE",
		// #4583
		"CODE,CLIENT,PASSWORD,IMPLICIT,SAML_1",
		// #4584
		"",
		// #4585
		"false",
		// #4586
		"OAuth",
		// #4587
		"false",
		// #4588
		"",
		// #4589
		"20",
		// #4590
		"10",
		// #4591
		"",
		// #4592
		"",
		// #4593
		"",
		// #4594
		"OAuthGrantType",
		// #4595
		"",
		// #4596
		"",
		// #4597
		"",
		// #4598
		"OAuthRefreshContext",
		// #4599
		"OAuth Refresh Context",
		// #4600
		"String",
		// #4601
		"",
		// #4602
		"",
		// #4603
		"",
		// #4604
		"false",
		// #4605
		"OAuth",
		// #4606
		"false",
		// #4607
		"",
		// #4608
		"",
		// #4609
		"",
		// #4610
		"",
		// #4611
		"true",
		// #4612
		"",
		// #4613
		"OAuthRefreshContext",
		// #4614
		"",
		// #4615
		"",
		// #4616
		"",
		// #4617
		"OdaDriverClass",
		// #4618
		"Oda Driver Class",
		// #4619
		"String",
		// #4620
		"",
		// #4621
		"",
		// #4622
		"",
		// #4623
		"false",
		// #4624
		"",
		// #4625
		"false",
		// #4626
		"",
		// #4627
		"",
		// #4628
		"",
		// #4629
		"",
		// #4630
		"",
		// #4631
		"",
		// #4632
		"OdaDriverClass",
		// #4633
		"",
		// #4634
		"",
		// #4635
		"",
		// #4636
		"OdaJndiName",
		// #4637
		"Oda Jndi Name",
		// #4638
		"String",
		// #4639
		"",
		// #4640
		"",
		// #4641
		"",
		// #4642
		"false",
		// #4643
		"",
		// #4644
		"false",
		// #4645
		"",
		// #4646
		"",
		// #4647
		"",
		// #4648
		"",
		// #4649
		"",
		// #4650
		"",
		// #4651
		"OdaJndiName",
		// #4652
		"",
		// #4653
		"",
		// #4654
		"",
		// #4655
		"OdaPassword",
		// #4656
		"Oda Password",
		// #4657
		"String",
		// #4658
		"",
		// #4659
		"",
		// #4660
		"",
		// #4661
		"false",
		// #4662
		"",
		// #4663
		"false",
		// #4664
		"PASSWORD",
		// #4665
		"",
		// #4666
		"",
		// #4667
		"",
		// #4668
		"",
		// #4669
		"",
		// #4670
		"OdaPassword",
		// #4671
		"",
		// #4672
		"",
		// #4673
		"",
		// #4674
		"OdaPropertyConfigId",
		// #4675
		"Oda Property Config Id",
		// #4676
		"String",
		// #4677
		"",
		// #4678
		"",
		// #4679
		"",
		// #4680
		"false",
		// #4681
		"",
		// #4682
		"false",
		// #4683
		"",
		// #4684
		"",
		// #4685
		"",
		// #4686
		"",
		// #4687
		"",
		// #4688
		"",
		// #4689
		"OdaPropertyConfigId",
		// #4690
		"",
		// #4691
		"",
		// #4692
		"",
		// #4693
		"OdaURL",
		// #4694
		"Oda URL",
		// #4695
		"String",
		// #4696
		"",
		// #4697
		"",
		// #4698
		"",
		// #4699
		"false",
		// #4700
		"",
		// #4701
		"false",
		// #4702
		"",
		// #4703
		"",
		// #4704
		"",
		// #4705
		"",
		// #4706
		"",
		// #4707
		"",
		// #4708
		"OdaURL",
		// #4709
		"",
		// #4710
		"",
		// #4711
		"",
		// #4712
		"OdaUser",
		// #4713
		"Oda User",
		// #4714
		"String",
		// #4715
		"",
		// #4716
		"",
		// #4717
		"",
		// #4718
		"false",
		// #4719
		"",
		// #4720
		"false",
		// #4721
		"",
		// #4722
		"",
		// #4723
		"",
		// #4724
		"",
		// #4725
		"",
		// #4726
		"",
		// #4727
		"OdaUser",
		// #4728
		"",
		// #4729
		"",
		// #4730
		"",
		// #4731
		"OEMKey",
		// #4732
		"OEM Key",
		// #4733
		"String",
		// #4734
		"",
		// #4735
		"",
		// #4736
		"",
		// #4737
		"false",
		// #4738
		"",
		// #4739
		"false",
		// #4740
		"SENSITIVE",
		// #4741
		"",
		// #4742
		"",
		// #4743
		"",
		// #4744
		"",
		// #4745
		"",
		// #4746
		"OEMKey",
		// #4747
		"",
		// #4748
		"",
		// #4749
		"",
		// #4750
		"PLI",
		// #4751
		"PLI",
		// #4752
		"String",
		// #4753
		"",
		// #4754
		"",
		// #4755
		"",
		// #4756
		"false",
		// #4757
		"",
		// #4758
		"false",
		// #4759
		"SENSITIVE",
		// #4760
		"",
		// #4761
		"",
		// #4762
		"",
		// #4763
		"",
		// #4764
		"",
		// #4765
		"PLI",
		// #4766
		"",
		// #4767
		"",
		// #4768
		"",
		// #4769
		"PreferredDateFormats",
		// #4770
		"Preferred Date Formats",
		// #4771
		"String",
		// #4772
		"",
		// #4773
		"",
		// #4774
		"",
		// #4775
		"false",
		// #4776
		"",
		// #4777
		"false",
		// #4778
		"",
		// #4779
		"",
		// #4780
		"",
		// #4781
		"",
		// #4782
		"",
		// #4783
		"",
		// #4784
		"PreferredDateFormats",
		// #4785
		"",
		// #4786
		"",
		// #4787
		"",
		// #4788
		"PreferredTimeFormats",
		// #4789
		"Preferred Time Formats",
		// #4790
		"String",
		// #4791
		"",
		// #4792
		"",
		// #4793
		"",
		// #4794
		"false",
		// #4795
		"",
		// #4796
		"false",
		// #4797
		"",
		// #4798
		"",
		// #4799
		"",
		// #4800
		"",
		// #4801
		"",
		// #4802
		"",
		// #4803
		"PreferredTimeFormats",
		// #4804
		"",
		// #4805
		"",
		// #4806
		"",
		// #4807
		"PreloadDataLocation",
		// #4808
		"Preload Data Location",
		// #4809
		"String",
		// #4810
		"",
		// #4811
		"",
		// #4812
		"",
		// #4813
		"false",
		// #4814
		"",
		// #4815
		"false",
		// #4816
		"",
		// #4817
		"",
		// #4818
		"",
		// #4819
		"",
		// #4820
		"",
		// #4821
		"FILESELECTOR",
		// #4822
		"PreloadDataLocation",
		// #4823
		"",
		// #4824
		"",
		// #4825
		"",
		// #4826
		"Prompt",
		// #4827
		"Prompt",
		// #4828
		"String",
		// #4829
		"",
		// #4830
		"",
		// #4831
		"",
		// #4832
		"false",
		// #4833
		"",
		// #4834
		"false",
		// #4835
		"",
		// #4836
		"",
		// #4837
		"",
		// #4838
		"",
		// #4839
		"",
		// #4840
		"",
		// #4841
		"Prompt",
		// #4842
		"",
		// #4843
		"",
		// #4844
		"",
		// #4845
		"ProviderPermissions",
		// #4846
		"Provider Permissions",
		// #4847
		"String",
		// #4848
		"All",
		// #4849
		"",
		// #4850
		"",
		// #4851
		"false",
		// #4852
		"",
		// #4853
		"false",
		// #4854
		"",
		// #4855
		"",
		// #4856
		"",
		// #4857
		"",
		// #4858
		"",
		// #4859
		"",
		// #4860
		"ProviderPermissions",
		// #4861
		"",
		// #4862
		"",
		// #4863
		"",
		// #4864
		"PWD",
		// #4865
		"PWD",
		// #4866
		"String",
		// #4867
		"",
		// #4868
		"",
		// #4869
		"",
		// #4870
		"false",
		// #4871
		"",
		// #4872
		"false",
		// #4873
		"PASSWORD",
		// #4874
		"",
		// #4875
		"",
		// #4876
		"",
		// #4877
		"",
		// #4878
		"",
		// #4879
		"PWD",
		// #4880
		"",
		// #4881
		"",
		// #4882
		"",
		// #4883
		"Query",
		// #4884
		"Query",
		// #4885
		"String",
		// #4886
		"",
		// #4887
		"",
		// #4888
		"",
		// #4889
		"false",
		// #4890
		"Spark",
		// #4891
		"false",
		// #4892
		"",
		// #4893
		"2",
		// #4894
		"51",
		// #4895
		"",
		// #4896
		"",
		// #4897
		"",
		// #4898
		"Query",
		// #4899
		"",
		// #4900
		"",
		// #4901
		"",
		// #4902
		"QueryCache",
		// #4903
		"Query Cache",
		// #4904
		"String",
		// #4905
		"",
		// #4906
		"",
		// #4907
		"",
		// #4908
		"false",
		// #4909
		"Caching",
		// #4910
		"false",
		// #4911
		"",
		// #4912
		"57",
		// #4913
		"40",
		// #4914
		"",
		// #4915
		"",
		// #4916
		"",
		// #4917
		"QueryCache",
		// #4918
		"",
		// #4919
		"",
		// #4920
		"",
		// #4921
		"QueryEngineMode",
		// #4922
		"Query Engine Mode",
		// #4923
		"String",
		// #4924
		"CaseInsensitive",
		// #4925
		"CaseInsensitive,CaseSensitive",
		// #4926
		"",
		// #4927
		"false",
		// #4928
		"",
		// #4929
		"false",
		// #4930
		"",
		// #4931
		"",
		// #4932
		"",
		// #4933
		"",
		// #4934
		"",
		// #4935
		"",
		// #4936
		"QueryEngineMode",
		// #4937
		"",
		// #4938
		"",
		// #4939
		"",
		// #4940
		"RefreshMetadataOnSchemaDiscovery",
		// #4941
		"Refresh Metadata On Schema Discovery",
		// #4942
		"boolean",
		// #4943
		"False",
		// #4944
		"",
		// #4945
		"",
		// #4946
		"false",
		// #4947
		"",
		// #4948
		"false",
		// #4949
		"",
		// #4950
		"",
		// #4951
		"",
		// #4952
		"",
		// #4953
		"",
		// #4954
		"",
		// #4955
		"RefreshMetadataOnSchemaDiscovery",
		// #4956
		"",
		// #4957
		"",
		// #4958
		"",
		// #4959
		"RemarksReporting",
		// #4960
		"Remarks Reporting",
		// #4961
		"String",
		// #4962
		"",
		// #4963
		"",
		// #4964
		"",
		// #4965
		"false",
		// #4966
		"",
		// #4967
		"false",
		// #4968
		"",
		// #4969
		"",
		// #4970
		"",
		// #4971
		"",
		// #4972
		"",
		// #4973
		"",
		// #4974
		"RemarksReporting",
		// #4975
		"",
		// #4976
		"",
		// #4977
		"",
		// #4978
		"ReplaceInvalidDatesWithNull",
		// #4979
		"Replace Invalid Dates With Null",
		// #4980
		"boolean",
		// #4981
		"false",
		// #4982
		"",
		// #4983
		"",
		// #4984
		"false",
		// #4985
		"",
		// #4986
		"false",
		// #4987
		"",
		// #4988
		"",
		// #4989
		"",
		// #4990
		"",
		// #4991
		"",
		// #4992
		"",
		// #4993
		"ReplaceInvalidDatesWithNull",
		// #4994
		"",
		// #4995
		"",
		// #4996
		"",
		// #4997
		"ReplaceInvalidTypesWithNull",
		// #4998
		"Replace Invalid Types With Null",
		// #4999
		"boolean",
		// #5000
		"false",
		// #5001
		"",
		// #5002
		"",
		// #5003
		"false",
		// #5004
		"",
		// #5005
		"false",
		// #5006
		"",
		// #5007
		"",
		// #5008
		"",
		// #5009
		"",
		// #5010
		"",
		// #5011
		"",
		// #5012
		"ReplaceInvalidTypesWithNull",
		// #5013
		"",
		// #5014
		"",
		// #5015
		"",
		// #5016
		"ReplaceInvalidValuesWithNull",
		// #5017
		"Replace Invalid Values With Null",
		// #5018
		"boolean",
		// #5019
		"false",
		// #5020
		"",
		// #5021
		"",
		// #5022
		"false",
		// #5023
		"",
		// #5024
		"false",
		// #5025
		"",
		// #5026
		"",
		// #5027
		"",
		// #5028
		"",
		// #5029
		"",
		// #5030
		"",
		// #5031
		"ReplaceInvalidValuesWithNull",
		// #5032
		"",
		// #5033
		"",
		// #5034
		"",
		// #5035
		"ReplicateIgnoreDeletedErrors",
		// #5036
		"Replicate Ignore Deleted Errors",
		// #5037
		"boolean",
		// #5038
		"false",
		// #5039
		"",
		// #5040
		"",
		// #5041
		"false",
		// #5042
		"Caching",
		// #5043
		"false",
		// #5044
		"",
		// #5045
		"58",
		// #5046
		"40",
		// #5047
		"",
		// #5048
		"",
		// #5049
		"",
		// #5050
		"ReplicateIgnoreDeletedErrors",
		// #5051
		"",
		// #5052
		"",
		// #5053
		"",
		// #5054
		"ReplicateInterval",
		// #5055
		"Replicate Interval",
		// #5056
		"String",
		// #5057
		"",
		// #5058
		"",
		// #5059
		"",
		// #5060
		"false",
		// #5061
		"Caching",
		// #5062
		"false",
		// #5063
		"",
		// #5064
		"59",
		// #5065
		"40",
		// #5066
		"",
		// #5067
		"",
		// #5068
		"",
		// #5069
		"ReplicateInterval",
		// #5070
		"",
		// #5071
		"",
		// #5072
		"",
		// #5073
		"ReplicateStartDate",
		// #5074
		"Replicate Start Date",
		// #5075
		"String",
		// #5076
		"",
		// #5077
		"",
		// #5078
		"",
		// #5079
		"false",
		// #5080
		"Caching",
		// #5081
		"false",
		// #5082
		"",
		// #5083
		"60",
		// #5084
		"40",
		// #5085
		"",
		// #5086
		"",
		// #5087
		"",
		// #5088
		"ReplicateStartDate",
		// #5089
		"",
		// #5090
		"",
		// #5091
		"",
		// #5092
		"ReportMetadataExceptions",
		// #5093
		"Report Metadata Exceptions",
		// #5094
		"String",
		// #5095
		"None",
		// #5096
		"None,Fatal,All",
		// #5097
		"",
		// #5098
		"false",
		// #5099
		"",
		// #5100
		"false",
		// #5101
		"",
		// #5102
		"",
		// #5103
		"",
		// #5104
		"",
		// #5105
		"",
		// #5106
		"",
		// #5107
		"ReportMetadataExceptions",
		// #5108
		"",
		// #5109
		"",
		// #5110
		"",
		// #5111
		"ReturnCatalog",
		// #5112
		"Return Catalog",
		// #5113
		"boolean",
		// #5114
		"",
		// #5115
		"",
		// #5116
		"",
		// #5117
		"false",
		// #5118
		"",
		// #5119
		"false",
		// #5120
		"",
		// #5121
		"",
		// #5122
		"",
		// #5123
		"",
		// #5124
		"",
		// #5125
		"",
		// #5126
		"ReturnCatalog",
		// #5127
		"",
		// #5128
		"",
		// #5129
		"",
		// #5130
		"ReturnSchema",
		// #5131
		"Return Schema",
		// #5132
		"boolean",
		// #5133
		"",
		// #5134
		"",
		// #5135
		"",
		// #5136
		"false",
		// #5137
		"",
		// #5138
		"false",
		// #5139
		"",
		// #5140
		"",
		// #5141
		"",
		// #5142
		"",
		// #5143
		"",
		// #5144
		"",
		// #5145
		"ReturnSchema",
		// #5146
		"",
		// #5147
		"",
		// #5148
		"",
		// #5149
		"ReturnViewsAsTables",
		// #5150
		"Return Views As Tables",
		// #5151
		"String",
		// #5152
		"",
		// #5153
		"",
		// #5154
		"",
		// #5155
		"false",
		// #5156
		"",
		// #5157
		"false",
		// #5158
		"",
		// #5159
		"",
		// #5160
		"",
		// #5161
		"",
		// #5162
		"",
		// #5163
		"",
		// #5164
		"ReturnViewsAsTables",
		// #5165
		"",
		// #5166
		"",
		// #5167
		"",
		// #5168
		"SchemaCacheDuration",
		// #5169
		"Schema Cache Duration",
		// #5170
		"String",
		// #5171
		"3600",
		// #5172
		"",
		// #5173
		"",
		// #5174
		"false",
		// #5175
		"",
		// #5176
		"false",
		// #5177
		"",
		// #5178
		"",
		// #5179
		"",
		// #5180
		"",
		// #5181
		"",
		// #5182
		"",
		// #5183
		"SchemaCacheDuration",
		// #5184
		"",
		// #5185
		"",
		// #5186
		"",
		// #5187
		"SelectMethod",
		// #5188
		"Select Method",
		// #5189
		"String",
		// #5190
		"",
		// #5191
		"",
		// #5192
		"",
		// #5193
		"false",
		// #5194
		"",
		// #5195
		"false",
		// #5196
		"",
		// #5197
		"",
		// #5198
		"",
		// #5199
		"",
		// #5200
		"",
		// #5201
		"",
		// #5202
		"SelectMethod",
		// #5203
		"",
		// #5204
		"",
		// #5205
		"",
		// #5206
		"Serialization.Format",
		// #5207
		"Serialization.Format",
		// #5208
		"String",
		// #5209
		"",
		// #5210
		"",
		// #5211
		"",
		// #5212
		"false",
		// #5213
		"Spark",
		// #5214
		"false",
		// #5215
		"",
		// #5216
		"4",
		// #5217
		"51",
		// #5218
		"",
		// #5219
		"",
		// #5220
		"",
		// #5221
		"Serialization.Format",
		// #5222
		"",
		// #5223
		"",
		// #5224
		"",
		// #5225
		"SetBigStringTryClob",
		// #5226
		"Set Big String Try Clob",
		// #5227
		"boolean",
		// #5228
		"",
		// #5229
		"",
		// #5230
		"",
		// #5231
		"false",
		// #5232
		"",
		// #5233
		"false",
		// #5234
		"",
		// #5235
		"",
		// #5236
		"",
		// #5237
		"",
		// #5238
		"",
		// #5239
		"",
		// #5240
		"SetBigStringTryClob",
		// #5241
		"",
		// #5242
		"",
		// #5243
		"",
		// #5244
		"SharepointURL",
		// #5245
		"Sharepoint URL",
		// #5246
		"String",
		// #5247
		"",
		// #5248
		"",
		// #5249
		"",
		// #5250
		"false",
		// #5251
		"Connection",
		// #5252
		"false",
		// #5253
		"",
		// #5254
		"99",
		// #5255
		"2",
		// #5256
		"",
		// #5257
		"",
		// #5258
		"",
		// #5259
		"SharepointURL",
		// #5260
		"",
		// #5261
		"",
		// #5262
		"",
		// #5263
		"SQLDBMSName",
		// #5264
		"SQLDBMS Name",
		// #5265
		"String",
		// #5266
		"",
		// #5267
		"",
		// #5268
		"",
		// #5269
		"false",
		// #5270
		"",
		// #5271
		"false",
		// #5272
		"",
		// #5273
		"",
		// #5274
		"",
		// #5275
		"",
		// #5276
		"",
		// #5277
		"",
		// #5278
		"SQLDBMSName",
		// #5279
		"",
		// #5280
		"",
		// #5281
		"",
		// #5282
		"SSLCert",
		// #5283
		"SSL Cert",
		// #5284
		"String",
		// #5285
		"",
		// #5286
		"",
		// #5287
		"",
		// #5288
		"false",
		// #5289
		"",
		// #5290
		"false",
		// #5291
		"SENSITIVE",
		// #5292
		"",
		// #5293
		"",
		// #5294
		"",
		// #5295
		"",
		// #5296
		"MULTILINE",
		// #5297
		"SSLCert",
		// #5298
		"",
		// #5299
		"",
		// #5300
		"",
		// #5301
		"SSOPassword",
		// #5302
		"SSO Password",
		// #5303
		"String",
		// #5304
		"",
		// #5305
		"",
		// #5306
		"",
		// #5307
		"false",
		// #5308
		"SSO",
		// #5309
		"false",
		// #5310
		"PASSWORD",
		// #5311
		"100",
		// #5312
		"5",
		// #5313
		"",
		// #5314
		"",
		// #5315
		"",
		// #5316
		"SSOPassword",
		// #5317
		"",
		// #5318
		"",
		// #5319
		"",
		// #5320
		"SSOProvider",
		// #5321
		"SSO Provider",
		// #5322
		"String",
		// #5323
		"OKTA",
		// #5324
		"OKTA,OneLogin,ADFS",
		// #5325
		"",
		// #5326
		"false",
		// #5327
		"SSO",
		// #5328
		"false",
		// #5329
		"",
		// #5330
		"101",
		// #5331
		"5",
		// #5332
		"",
		// #5333
		"",
		// #5334
		"",
		// #5335
		"SSOProvider",
		// #5336
		"",
		// #5337
		"",
		// #5338
		"",
		// #5339
		"SSOUser",
		// #5340
		"SSO User",
		// #5341
		"String",
		// #5342
		"",
		// #5343
		"",
		// #5344
		"",
		// #5345
		"false",
		// #5346
		"SSO",
		// #5347
		"false",
		// #5348
		"",
		// #5349
		"99",
		// #5350
		"5",
		// #5351
		"",
		// #5352
		"",
		// #5353
		"",
		// #5354
		"SSOUser",
		// #5355
		"",
		// #5356
		"",
		// #5357
		"",
		// #5358
		"SupportAccessLinkedMode",
		// #5359
		"Support Access Linked Mode",
		// #5360
		"boolean",
		// #5361
		"True",
		// #5362
		"",
		// #5363
		"",
		// #5364
		"false",
		// #5365
		"",
		// #5366
		"false",
		// #5367
		"",
		// #5368
		"",
		// #5369
		"",
		// #5370
		"",
		// #5371
		"",
		// #5372
		"",
		// #5373
		"SupportAccessLinkedMode",
		// #5374
		"",
		// #5375
		"",
		// #5376
		"",
		// #5377
		"SupportEnhancedSQL",
		// #5378
		"Support Enhanced SQL",
		// #5379
		"boolean",
		// #5380
		"true",
		// #5381
		"",
		// #5382
		"",
		// #5383
		"false",
		// #5384
		"",
		// #5385
		"false",
		// #5386
		"",
		// #5387
		"",
		// #5388
		"99",
		// #5389
		"",
		// #5390
		"",
		// #5391
		"",
		// #5392
		"SupportEnhancedSQL",
		// #5393
		"",
		// #5394
		"",
		// #5395
		"",
		// #5396
		"SupportNativeDataType",
		// #5397
		"Support Native Data Type",
		// #5398
		"boolean",
		// #5399
		"False",
		// #5400
		"",
		// #5401
		"",
		// #5402
		"false",
		// #5403
		"",
		// #5404
		"false",
		// #5405
		"",
		// #5406
		"",
		// #5407
		"",
		// #5408
		"",
		// #5409
		"",
		// #5410
		"",
		// #5411
		"SupportNativeDataType",
		// #5412
		"",
		// #5413
		"",
		// #5414
		"",
		// #5415
		"SupportsCatalogsInTableDefinitions",
		// #5416
		"Supports Catalogs In Table Definitions",
		// #5417
		"boolean",
		// #5418
		"False",
		// #5419
		"",
		// #5420
		"",
		// #5421
		"false",
		// #5422
		"",
		// #5423
		"false",
		// #5424
		"",
		// #5425
		"",
		// #5426
		"",
		// #5427
		"",
		// #5428
		"",
		// #5429
		"",
		// #5430
		"SupportsCatalogsInTableDefinitions",
		// #5431
		"",
		// #5432
		"",
		// #5433
		"",
		// #5434
		"SupportsSchemasInTableDefinitions",
		// #5435
		"Supports Schemas In Table Definitions",
		// #5436
		"boolean",
		// #5437
		"False",
		// #5438
		"",
		// #5439
		"",
		// #5440
		"false",
		// #5441
		"",
		// #5442
		"false",
		// #5443
		"",
		// #5444
		"",
		// #5445
		"",
		// #5446
		"",
		// #5447
		"",
		// #5448
		"",
		// #5449
		"SupportsSchemasInTableDefinitions",
		// #5450
		"",
		// #5451
		"",
		// #5452
		"",
		// #5453
		"TestPooledConnection",
		// #5454
		"Test Pooled Connection",
		// #5455
		"boolean",
		// #5456
		"false",
		// #5457
		"",
		// #5458
		"",
		// #5459
		"false",
		// #5460
		"",
		// #5461
		"false",
		// #5462
		"",
		// #5463
		"",
		// #5464
		"99",
		// #5465
		"",
		// #5466
		"",
		// #5467
		"",
		// #5468
		"TestPooledConnection",
		// #5469
		"",
		// #5470
		"",
		// #5471
		"",
		// #5472
		"ThrowsKeyNotFound",
		// #5473
		"Throws Key Not Found",
		// #5474
		"boolean",
		// #5475
		"false",
		// #5476
		"",
		// #5477
		"",
		// #5478
		"false",
		// #5479
		"",
		// #5480
		"false",
		// #5481
		"",
		// #5482
		"",
		// #5483
		"",
		// #5484
		"",
		// #5485
		"",
		// #5486
		"",
		// #5487
		"ThrowsKeyNotFound",
		// #5488
		"",
		// #5489
		"",
		// #5490
		"",
		// #5491
		"TimeStringFormat",
		// #5492
		"Time String Format",
		// #5493
		"String",
		// #5494
		"",
		// #5495
		"",
		// #5496
		"",
		// #5497
		"false",
		// #5498
		"",
		// #5499
		"false",
		// #5500
		"",
		// #5501
		"",
		// #5502
		"",
		// #5503
		"",
		// #5504
		"",
		// #5505
		"",
		// #5506
		"TimeStringFormat",
		// #5507
		"",
		// #5508
		"",
		// #5509
		"",
		// #5510
		"TokenStoreContext",
		// #5511
		"Token Store Context",
		// #5512
		"String",
		// #5513
		"",
		// #5514
		"",
		// #5515
		"",
		// #5516
		"false",
		// #5517
		"OAuth",
		// #5518
		"false",
		// #5519
		"",
		// #5520
		"",
		// #5521
		"",
		// #5522
		"",
		// #5523
		"",
		// #5524
		"",
		// #5525
		"TokenStoreContext",
		// #5526
		"",
		// #5527
		"",
		// #5528
		"",
		// #5529
		"TransactionAsBatch",
		// #5530
		"Transaction As Batch",
		// #5531
		"boolean",
		// #5532
		"false",
		// #5533
		"",
		// #5534
		"",
		// #5535
		"false",
		// #5536
		"",
		// #5537
		"false",
		// #5538
		"",
		// #5539
		"",
		// #5540
		"",
		// #5541
		"",
		// #5542
		"",
		// #5543
		"",
		// #5544
		"TransactionAsBatch",
		// #5545
		"",
		// #5546
		"",
		// #5547
		"",
		// #5548
		"UID",
		// #5549
		"UID",
		// #5550
		"String",
		// #5551
		"",
		// #5552
		"",
		// #5553
		"",
		// #5554
		"false",
		// #5555
		"",
		// #5556
		"false",
		// #5557
		"",
		// #5558
		"",
		// #5559
		"",
		// #5560
		"",
		// #5561
		"",
		// #5562
		"",
		// #5563
		"UID",
		// #5564
		"",
		// #5565
		"",
		// #5566
		"",
		// #5567
		"URL",
		// #5568
		"URL",
		// #5569
		"String",
		// #5570
		"",
		// #5571
		"",
		// #5572
		"",
		// #5573
		"false",
		// #5574
		"Connection",
		// #5575
		"false",
		// #5576
		"",
		// #5577
		"100",
		// #5578
		"2",
		// #5579
		"",
		// #5580
		"",
		// #5581
		"",
		// #5582
		"URL",
		// #5583
		"",
		// #5584
		"",
		// #5585
		"",
		// #5586
		"UseCacheInAccessLinkedMode",
		// #5587
		"Use Cache In Access Linked Mode",
		// #5588
		"String",
		// #5589
		"",
		// #5590
		"",
		// #5591
		"",
		// #5592
		"false",
		// #5593
		"",
		// #5594
		"false",
		// #5595
		"",
		// #5596
		"",
		// #5597
		"",
		// #5598
		"",
		// #5599
		"",
		// #5600
		"",
		// #5601
		"UseCacheInAccessLinkedMode",
		// #5602
		"",
		// #5603
		"",
		// #5604
		"",
		// #5605
		"UseColumnLabelAsColumnName",
		// #5606
		"Use Column Label As Column Name",
		// #5607
		"boolean",
		// #5608
		"false",
		// #5609
		"",
		// #5610
		"",
		// #5611
		"false",
		// #5612
		"",
		// #5613
		"false",
		// #5614
		"",
		// #5615
		"",
		// #5616
		"",
		// #5617
		"",
		// #5618
		"",
		// #5619
		"",
		// #5620
		"UseColumnLabelAsColumnName",
		// #5621
		"",
		// #5622
		"",
		// #5623
		"",
		// #5624
		"UseInternalSecurityAPI",
		// #5625
		"Use Internal Security API",
		// #5626
		"boolean",
		// #5627
		"",
		// #5628
		"",
		// #5629
		"",
		// #5630
		"false",
		// #5631
		"",
		// #5632
		"false",
		// #5633
		"",
		// #5634
		"",
		// #5635
		"",
		// #5636
		"",
		// #5637
		"",
		// #5638
		"",
		// #5639
		"UseInternalSecurityAPI",
		// #5640
		"",
		// #5641
		"",
		// #5642
		"",
		// #5643
		"UsePlatformSSLValidator",
		// #5644
		"Use Platform SSL Validator",
		// #5645
		"boolean",
		// #5646
		"",
		// #5647
		"",
		// #5648
		"",
		// #5649
		"false",
		// #5650
		"",
		// #5651
		"false",
		// #5652
		"",
		// #5653
		"",
		// #5654
		"",
		// #5655
		"",
		// #5656
		"",
		// #5657
		"",
		// #5658
		"UsePlatformSSLValidator",
		// #5659
		"",
		// #5660
		"",
		// #5661
		"",
		// #5662
		"UserAgent",
		// #5663
		"User Agent",
		// #5664
		"String",
		// #5665
		"",
		// #5666
		"",
		// #5667
		"",
		// #5668
		"false",
		// #5669
		"",
		// #5670
		"false",
		// #5671
		"",
		// #5672
		"",
		// #5673
		"",
		// #5674
		"",
		// #5675
		"",
		// #5676
		"",
		// #5677
		"UserAgent",
		// #5678
		"",
		// #5679
		"",
		// #5680
		"",
		// #5681
		"Username",
		// #5682
		"Username",
		// #5683
		"String",
		// #5684
		"",
		// #5685
		"",
		// #5686
		"",
		// #5687
		"false",
		// #5688
		"",
		// #5689
		"false",
		// #5690
		"",
		// #5691
		"",
		// #5692
		"",
		// #5693
		"",
		// #5694
		"",
		// #5695
		"",
		// #5696
		"Username",
		// #5697
		"",
		// #5698
		"",
		// #5699
		"",
		// #5700
		"UserViewsSchemaName",
		// #5701
		"User Views Schema Name",
		// #5702
		"String",
		// #5703
		"",
		// #5704
		"",
		// #5705
		"",
		// #5706
		"false",
		// #5707
		"",
		// #5708
		"false",
		// #5709
		"",
		// #5710
		"",
		// #5711
		"",
		// #5712
		"",
		// #5713
		"",
		// #5714
		"",
		// #5715
		"UserViewsSchemaName",
		// #5716
		"",
		// #5717
		"",
		// #5718
		"",
		// #5719
		"UseSSO",
		// #5720
		"Use SSO",
		// #5721
		"boolean",
		// #5722
		"false",
		// #5723
		"",
		// #5724
		"",
		// #5725
		"false",
		// #5726
		"SSO",
		// #5727
		"false",
		// #5728
		"",
		// #5729
		"102",
		// #5730
		"5",
		// #5731
		"",
		// #5732
		"",
		// #5733
		"",
		// #5734
		"UseSSO",
		// #5735
		"",
		// #5736
		"",
		// #5737
		"",
		// #5738
		"ValidateStoredProcedureParameters",
		// #5739
		"Validate Stored Procedure Parameters",
		// #5740
		"boolean",
		// #5741
		"True",
		// #5742
		"",
		// #5743
		"",
		// #5744
		"false",
		// #5745
		"",
		// #5746
		"false",
		// #5747
		"",
		// #5748
		"",
		// #5749
		"",
		// #5750
		"",
		// #5751
		"",
		// #5752
		"",
		// #5753
		"ValidateStoredProcedureParameters",
		// #5754
		"",
		// #5755
		"",
		// #5756
		"",
		// #5757
		"WebServerTimeout",
		// #5758
		"Web Server Timeout",
		// #5759
		"int",
		// #5760
		"120",
		// #5761
		"",
		// #5762
		"",
		// #5763
		"false",
		// #5764
		"OAuth",
		// #5765
		"false",
		// #5766
		"",
		// #5767
		"",
		// #5768
		"",
		// #5769
		"",
		// #5770
		"",
		// #5771
		"",
		// #5772
		"WebServerTimeout",
		// #5773
		"",
		// #5774
		"",
		// #5775
		"",
		};
		
		// The array is stored only after the whole initializer has run, so a later call never sees
		// a partly built table. It is stored before returning so the early-return check above
		// takes effect on the next call.
		metadataCache = metadata;
		
		// Returns the local reference, which is the same object now held in metadataCache. The
		// first caller and every later caller therefore share one array.
		return metadata;	
	}
}
