package in.torsaria.coinn;

import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;
import in.torsaria.coinn.sdk.ApiStatusResult;
import in.torsaria.coinn.sdk.CoinnListener;
import in.torsaria.coinn.sdk.ResultStatus;

/**
 * Listener used by registerAtCoinn to link the member check to device registration. secondaryId
 * and tertiaryId hold the imei and the phone number, in that order, as registerCoinn expects them.
 */
class MemberCheckListener implements CoinnListener {

    final CoinnClient client;
    final String memberId;
    final String secondaryId; final String tertiaryId;

    MemberCheckListener(CoinnClient memberClient, String memberId, String secondaryId,String tertiaryId) {
        this.client = memberClient;
        this.memberId = memberId;
        this.secondaryId = secondaryId; this.tertiaryId=tertiaryId;
    }

    public void handleMemberResponse(CreateDeviceResponse coinnResponse) {

        client.mCoinManager.applyServerSettings(coinnResponse);
        Logg.debug("CoinnClient", coinnResponse.toString());

    }

    /**
     * Only NOT_REGISTERED leads to any action; FAILED and NETWORK_UNAVAILABLE are ignored.
     */
    @Override
    public void onResult(ApiStatusResult status) {

        // a member unknown to the server gets its device registered
        if (status.getStatus() == ResultStatus.NOT_REGISTERED) {
            client.registerCoinn(memberId,secondaryId,tertiaryId);
        }
    }

    @Override
    public void onData(Object data) {
        // Assumes a successful member check always delivers a CreateDeviceResponse.
        handleMemberResponse((CreateDeviceResponse)data);
    }
}
