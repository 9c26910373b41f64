package in.torsaria.coinn;

import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;
import in.torsaria.coinn.sdk.ApiStatusResult;
import in.torsaria.coinn.sdk.CoinnListener;
import in.torsaria.coinn.sdk.ResultStatus;

/**
 * Listener used by registerAtCoinn to link the member check to device registration. It keeps the
 * mobile number, name and email in the order registerCoinn takes them.
 */
class MemberCheckListener implements CoinnListener {

    final CoinnClient client;
    final String mobileNo;
    final String customerName; final String emailid;

    MemberCheckListener(CoinnClient client, String mobileNo, String customerName,String emailid) {
        this.client = client;
        this.mobileNo = mobileNo;
        this.customerName = customerName; this.emailid=emailid;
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
            client.registerCoinn(mobileNo,customerName,emailid);
        }
    }

    @Override
    public void onData(Object data) {
        // Assumes a successful member check always delivers a CreateDeviceResponse.
        handleMemberResponse((CreateDeviceResponse)data);
    }
}
