/*
 * Immutable set of fifteen cloud-device settings, built only through the nested Builder. Each
 * Builder setter checks its own argument at once: nulls, negative numbers, an empty device list
 * and an orientation outside 0 to 3 are all rejected. build() then checks that every reference
 * field was set and hands the builder to the private constructor, which copies the values. The int
 * fields are never checked in build(). They keep their Builder defaults when their setters are
 * skipped, so devicesCount can end up 0 even though its setter rejects 0.
 */
package com.pelritec.cloud.model;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PelriTecCloudConfig {
    private final String token;                    // 令牌
    private final String secretKey;               // 密钥
    private final int orientation;                // 方向（0 到 3）
    private final String userId;                  // 用户ID
    private final String userPhoneId;             // 用户云ID
    private final List<String> deviceNameList;    // 设备名称列表
    private final int devicesCount;                // 设备数量
    private final int position;                    // 位置
    private final String userFacilitiesId;        // 用户设施ID
    private final String transportMode;          // 传输模式
    private final int bindStatus;                 // 绑定状态
    private final String instanceId;              // 实例ID
    private final String deviceId;                // 设备ID
    private final Long cloudRegionId;             // 区域ID
    private final String domainName;              // 域名

    /**
     * Only reachable from Builder.build(), so every reference field here has already passed the
     * null checks.
     */
    private PelriTecCloudConfig(Builder builder) {
        this.token = builder.token;
        this.secretKey = builder.secretKey;
        this.orientation = builder.orientation;
        this.userId = builder.userId;
        this.userPhoneId = builder.userPhoneId;
        // Collections.unmodifiableList returns a read-only view, not a copy. Callers cannot change
        // the list through getDeviceNameList(), but changes made later to the list passed to the
        // Builder still show through.
        this.deviceNameList = Collections.unmodifiableList(builder.deviceNameList);
        this.devicesCount = builder.devicesCount;
        this.position = builder.position;
        this.userFacilitiesId = builder.userFacilitiesId;
        this.transportMode = builder.transportMode;
        this.bindStatus = builder.bindStatus;
        this.instanceId = builder.instanceId;
        this.deviceId = builder.deviceId;
        this.cloudRegionId = builder.cloudRegionId;
        this.domainName = builder.domainName;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public Long getCloudRegionId() {
        return cloudRegionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getDeviceNameList() {
        return deviceNameList;
    }

    public int getDevicesCount() {
        return devicesCount;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public String getUserFacilitiesId() {
        return userFacilitiesId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhoneId() {
        return userPhoneId;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order. The token and secretKey values appear in
        // the output as they are.
        return "PelriTecCloudConfig{" +
                "token='" + token + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", orientation=" + orientation +
                ", userId='" + userId + '\'' +
                ", userPhoneId='" + userPhoneId + '\'' +
                ", deviceNameList=" + deviceNameList +
                ", devicesCount=" + devicesCount +
                ", position=" + position +
                ", userFacilitiesId='" + userFacilitiesId + '\'' +
                ", transportMode='" + transportMode + '\'' +
                ", bindStatus=" + bindStatus +
                ", instanceId='" + instanceId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", cloudRegionId=" + cloudRegionId +
                ", domainName='" + domainName + '\'' +
                '}';
    }

    /**
     * Mutable and reusable: calling build() twice yields two configs that share the same
     * device-name list.
     */
    public static class Builder {
        private String token;
        private String secretKey;
        /**
         * Used when orientation() is never called. The other int fields start at 0.
         */
        private int orientation = 1;
        private String userId;
        private String userPhoneId;
        private List<String> deviceNameList;
        private int devicesCount;
        private int position;
        private String userFacilitiesId;
        private String transportMode;
        private int bindStatus;
        private String instanceId;
        private String deviceId;
        private Long cloudRegionId;
        private String domainName;

        /**
         * Zero is accepted; only values below 0 throw.
         */
        public Builder bindStatus(int status) {
            if (status < 0) {
                throw new IllegalArgumentException("BindStatus cannot be negative");
            }
            this.bindStatus = status;
            return this;
        }

        /**
         * Checks the eleven reference fields for null. Each setter already rejects null, so these
         * checks only fire for setters that were never called. For example, omitting
         * domainName(...) throws NullPointerException "DomainName must be set".
         */
        public PelriTecCloudConfig build() {
            Objects.requireNonNull(token, "Token must be set");
            Objects.requireNonNull(secretKey, "SecretKey must be set");
            Objects.requireNonNull(userId, "UserId must be set");
            Objects.requireNonNull(userPhoneId, "UserPhoneId must be set");
            Objects.requireNonNull(deviceNameList, "DeviceNameList must be set");
            Objects.requireNonNull(userFacilitiesId, "UserFacilitiesId must be set");
            Objects.requireNonNull(transportMode, "TransportMode must be set");
            Objects.requireNonNull(instanceId, "InstanceId must be set");
            Objects.requireNonNull(deviceId, "DeviceId must be set");
            Objects.requireNonNull(cloudRegionId, "CloudRegionId must be set");
            Objects.requireNonNull(domainName, "DomainName must be set");
            return new PelriTecCloudConfig(this);
        }

        /**
         * A null region id throws here, at the call site, rather than later in build().
         */
        public Builder cloudRegionId(Long regionId) {
            this.cloudRegionId = Objects.requireNonNull(regionId, "CloudRegionId cannot be null");
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = Objects.requireNonNull(deviceId, "DeviceId cannot be null");
            return this;
        }

        /**
         * Null and empty both throw IllegalArgumentException, not NullPointerException. The list
         * is kept by reference, not copied.
         */
        public Builder deviceNameList(List<String> deviceNameList) {
            if (deviceNameList == null || deviceNameList.isEmpty()) {
                throw new IllegalArgumentException("DeviceNameList cannot be empty");
            }
            this.deviceNameList = deviceNameList;
            return this;
        }

        /**
         * Requires at least 1, so 0 and -2 both throw.
         */
        public Builder devicesCount(int count) {
            if (count <= 0) {
                throw new IllegalArgumentException("DevicesCount must be positive");
            }
            this.devicesCount = count;
            return this;
        }

        public Builder domainName(String domainName) {
            this.domainName = Objects.requireNonNull(domainName, "DomainName cannot be null");
            return this;
        }

        public Builder instanceId(String instanceId) {
            this.instanceId = Objects.requireNonNull(instanceId, "InstanceId cannot be null");
            return this;
        }

        /**
         * Accepts exactly 0, 1, 2 or 3. For example, 4 or -1 throws, and the default of 1 is kept.
         */
        public Builder orientation(int orientation) {
            if (orientation < 0 || orientation > 3) {
                throw new IllegalArgumentException("Invalid orientation value");
            }
            this.orientation = orientation;
            return this;
        }

        /**
         * Zero is a valid position; only negatives throw.
         */
        public Builder position(int position) {
            if (position < 0) {
                throw new IllegalArgumentException("Position cannot be negative");
            }
            this.position = position;
            return this;
        }

        public Builder secretKey(String secretKey) {
            this.secretKey = Objects.requireNonNull(secretKey, "SecretKey cannot be null");
            return this;
        }

        public Builder token(String token) {
            this.token = Objects.requireNonNull(token, "Token cannot be null");
            return this;
        }

        public Builder transportMode(String transportMode) {
            this.transportMode = Objects.requireNonNull(transportMode, "TransportMode cannot be null");
            return this;
        }

        public Builder userFacilitiesId(String userFacilitiesId) {
            this.userFacilitiesId = Objects.requireNonNull(userFacilitiesId, "UserFacilitiesId cannot be null");
            return this;
        }

        public Builder userId(String userId) {
            this.userId = Objects.requireNonNull(userId, "UserId cannot be null");
            return this;
        }

        public Builder userPhoneId(String userPhoneId) {
            this.userPhoneId = Objects.requireNonNull(userPhoneId, "UserPhoneId cannot be null");
            return this;
        }
    }
}
