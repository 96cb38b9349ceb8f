package com.lorratia.fakegps;

import codec.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class LocalProfile {

    public final String innerId;
    public final long discordId;
    public final String userName;
    public final String avatarUrl;
    public final boolean isVip;

    public LocalProfile(String innerId, long discordId, String userName, String avatarUrl, boolean isVip) {
        Intrinsics.checkNotNullParameter(innerId, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        Intrinsics.checkNotNullParameter(userName, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        Intrinsics.checkNotNullParameter(avatarUrl, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        this.innerId = innerId;
        this.discordId = discordId;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.isVip = isVip;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalProfile)) {
            return false;
        }
        final var localProfile = (LocalProfile) obj;
        if (!Intrinsics.areEqual(this.innerId, localProfile.innerId) || this.discordId != localProfile.discordId || !Intrinsics.areEqual(this.userName, localProfile.userName) || !Intrinsics.areEqual(this.avatarUrl, localProfile.avatarUrl) || this.isVip != localProfile.isVip) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.innerId.hashCode() * 31;
        long discord = this.discordId;
        final var i = 32;
        return Boolean.hashCode(this.isVip) + ((this.avatarUrl.hashCode() + ((this.userName.hashCode() + ((hashCode + ((int) (discord ^ (discord >>> i)))) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "LocalProfile(innerId=" + this.innerId + ", discordId=" + this.discordId + ", userName=" + this.userName + ", avatarUrl=" + this.avatarUrl + ", isVip=" + this.isVip + ")";
    }

}
