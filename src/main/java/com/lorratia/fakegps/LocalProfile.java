package com.lorratia.fakegps;

import codec.StringDecoder;

public final class LocalProfile {

    public final String innerId;
    public final long discordId;
    public final String userName;
    public final String avatarUrl;
    public final boolean isVip;

    public LocalProfile(String innerId, long discordId, String userName, String avatarUrl, boolean isVip) {
        o3.f_2.e(innerId, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        o3.f_2.e(userName, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        o3.f_2.e(avatarUrl, StringDecoder.decode(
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
        if (!o3.f_2.a(this.innerId, localProfile.innerId) || this.discordId != localProfile.discordId || !o3.f_2.a(this.userName, localProfile.userName) || !o3.f_2.a(this.avatarUrl, localProfile.avatarUrl) || this.isVip != localProfile.isVip) {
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
